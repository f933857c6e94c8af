package unnamed;

import java.util.TimerTask;

/** Ends a transfer phase when its time is up. */
public class TransferTimerTask extends TimerTask {
    public final BaseSpeedTest task;
    public final BaseSpeedTest.TransferType type;

    public TransferTimerTask(BaseSpeedTest task, BaseSpeedTest.TransferType type) {
        this.task = task;
        this.type = type;
    }

    @Override
    public void run() {
        task.finishTransfer(type);
    }
}
