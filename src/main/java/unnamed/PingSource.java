package unnamed;

/** Follows the active network during a transfer phase. */
public class PingSource extends NetworkSampler {
    public final TelephonyNetworkInfo networkInfo;

    public PingSource(TelephonyNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void start() {
        begin();
    }

    @Override
    public String sample() {
        return networkInfo.describe();
    }
}
