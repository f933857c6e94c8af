package unnamed;

/** Whether the app currently lacks a recent location (set by the LACKS_RECENT_LOCATION monitor). */
public class ConsentManager {
    public static volatile boolean active;

    public static final class Holder {
        public static final ConsentManager INSTANCE = new ConsentManager();
    }
}
