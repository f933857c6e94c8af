package unnamed;

/** The shared telephony helper. */
public class SpeedTestConfigProvider {
    public static final TelephonyHelper INSTANCE = new TelephonyHelper();
}
