package unnamed;

import java.io.IOException;
import java.util.TimerTask;

/** Ends a UDP test that ran out of time: closes its channel, which stops sender and receiver. */
public class TimeoutHandler extends TimerTask {
    public final UdpTest test;
    public final UdpEventLog eventLog;

    public TimeoutHandler(UdpTest test, UdpEventLog eventLog) {
        this.test = test;
        this.eventLog = eventLog;
    }

    @Override
    public void run() {
        test.timedOut = true;
        eventLog.logEvent("TIMEOUT", null, test.currentState());
        try {
            if (test.channel != null) {
                test.channel.close();
            }
        } catch (IOException ignored) {
        }
    }
}
