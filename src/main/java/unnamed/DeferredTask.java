package unnamed;

import java.util.TimerTask;

public class DeferredTask extends TimerTask {
    public final boolean shouldNotify;
    public final BaseSpeedTest owner;

    public DeferredTask(BaseSpeedTest owner, boolean shouldNotify) {
        this.owner = owner;
        this.shouldNotify = shouldNotify;
    }

    /**
     * Does nothing when shouldNotify is false. Otherwise it marks the owner finished before
     * stopping its threads and notifying the listener, then resets the timer.
     */
    public void run() {
        if (shouldNotify) {
            this.owner.finished = true;
            this.owner.stopThreads();
            if (this.owner.listener != null) {
                ((SpeedTestController) owner.listener).stop(owner.measurementResult);
            }
            this.owner.resetTimer();
        }
    }
}
