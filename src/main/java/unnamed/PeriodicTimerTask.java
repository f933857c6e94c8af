package unnamed;

import android.content.Intent;

import com.raltatia.datacollection.schedules.timebased.PeriodicReceiver;

import java.util.TimerTask;

/** Delivers a periodic routine's intent to the periodic receiver on each tick. */
public class PeriodicTimerTask extends TimerTask {
    public final PeriodicReceiver receiver;
    public final Intent intent;

    public PeriodicTimerTask(PeriodicReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.onReceive(AppContext.context, intent);
    }
}
