package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Follows the mobile data network type during a test. */
public class ReportSink extends NetworkSampler {
    public final TelephonyHelper telephony;
    public TelephonyManager telephonyManager;

    public ReportSink(TelephonyHelper telephony) {
        this.telephony = telephony;
    }

    public void start(Context context) {
        telephonyManager = telephony.getTelephonyManager(context);
        begin();
    }

    @Override
    public String sample() {
        try {
            return telephonyManager == null ? null : String.valueOf(telephonyManager.getNetworkType());
        } catch (SecurityException e) {
            return null;
        }
    }
}
