package unnamed;

/** Shared marker object checked around each config request. */
public class NetworkCallTracker {
    public static final class Holder {
        public static final NetworkCallTracker INSTANCE = new NetworkCallTracker();
    }
}
