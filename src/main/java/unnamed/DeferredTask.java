package unnamed;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeferredTask extends TimerTask {
    public final AtomicBoolean transferRunning;
    public final BaseSpeedTest owner;

    public DeferredTask(BaseSpeedTest owner, AtomicBoolean transferRunning) {
        this.owner = owner;
        this.transferRunning = transferRunning;
    }

    /**
     * Does nothing once the transfer has started. Otherwise it marks the owner finished before
     * stopping its threads and notifying the listener, then resets the timer.
     */
    public void run() {
        if (!transferRunning.get()) {
            this.owner.finished = true;
            this.owner.stopThreads();
            if (this.owner.listener != null) {
                ((SpeedTestController) owner.listener).stop(owner.measurementResult);
            }
            this.owner.resetTimer();
        }
    }
}
