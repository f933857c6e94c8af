package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/** Keeps the daily report's send time once the send has started. */
public class DailyTimerTask extends TimerTask {
    public final Timer timer;

    public DailyTimerTask(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        PreferenceStore.getInstance().saveNextSendTime(DataUploader.UploadPolicy.DAILY, DailySendScheduler.nextSendTime);
        timer.cancel();
    }
}
