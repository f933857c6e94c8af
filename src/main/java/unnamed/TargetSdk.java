package unnamed;

/** The app's target SDK, -1 until read. */
public class TargetSdk {
    public static int targetSdkVersion = -1;
}
