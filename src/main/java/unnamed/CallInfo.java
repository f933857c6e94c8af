package unnamed;

/** Why the last call ended, as the call ended receiver saw it. */
public class CallInfo {
    public static final CallInfo INSTANCE = new CallInfo();
    public volatile String disconnectCause;
    public volatile String disconnectMessage;

    public static CallInfo getInstance() {
        return INSTANCE;
    }
}
