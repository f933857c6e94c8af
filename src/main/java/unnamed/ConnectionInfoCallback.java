package unnamed;

/** Takes the description of the current connection. */
public interface ConnectionInfoCallback {
    void setConnectionInfo(String type, String name, String details);

    void clear();
}
