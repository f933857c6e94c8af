package unnamed;

import org.json.JSONObject;

/** Makes the network reporter of a test. */
public class ReportSinkFactory {
    public final TelephonyHelper telephony;

    public ReportSinkFactory(TelephonyHelper telephony) {
        this.telephony = telephony;
    }

    public ReportSink create(String target, JSONObject settings) {
        return new ReportSink(telephony);
    }
}
