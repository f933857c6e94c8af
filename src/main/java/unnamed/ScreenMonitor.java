package unnamed;

/** Last screen state the screen receivers saw. */
public class ScreenMonitor {
    public static final ScreenMonitor INSTANCE = new ScreenMonitor();
    public volatile boolean screenOn = true;

    public static ScreenMonitor getInstance() {
        return INSTANCE;
    }
}
