package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/** Keeps the standard upload's send time once the send has started. */
public class SendTimerTask extends TimerTask {
    public final Timer timer;

    public SendTimerTask(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        PreferenceStore.getInstance().saveLastSendTime(DataUploader.UploadPolicy.STANDARD, UploadScheduler.lastSendTime);
        timer.cancel();
    }
}
