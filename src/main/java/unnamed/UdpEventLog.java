package unnamed;

import java.util.List;

/** The events of a UDP test, each stamped with the test's state. */
public class UdpEventLog {
    public final TelephonyHelper telephony;
    public final EventRecorder recorder = new EventRecorder();

    public UdpEventLog(TelephonyHelper telephony) {
        this.telephony = telephony;
    }

    public void clear() {
        recorder.clear();
    }

    public void logEvent(String name, EventRecord.EventAttribute[] attributes, long elapsedMs) {
        recorder.addEvent(name, attributes, elapsedMs);
    }

    public void logError(Exception error, long elapsedMs) {
        recorder.recordException(error, elapsedMs);
    }

    public String dump() {
        return recorder.serialize();
    }
}
