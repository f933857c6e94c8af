package unnamed;

import java.util.Timer;

/** Runs the timeout once after timeoutMs, unless cancelled. */
public class ScheduledTimer {
    public final long timeoutMs;
    public final TimeoutHandler handler;
    public Timer timer;

    public ScheduledTimer(long timeoutMs, TimeoutHandler handler) {
        this.timeoutMs = timeoutMs;
        this.handler = handler;
    }

    public void start() {
        timer = new Timer("UdpTimeout");
        timer.schedule(handler, timeoutMs);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
