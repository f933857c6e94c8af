package unnamed;

/** Answers which network permissions the app holds. */
public interface ConnectivityProvider {
    boolean hasWifiStatePermission();
}
