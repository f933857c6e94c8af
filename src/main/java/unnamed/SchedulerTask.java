/*
 * Adapts a SpeedTestStartEvent to java.util.Timer. Each time the timer fires, it calls the static
 * SpeedTestStartEvent.onTimer with the held event.
 */
package unnamed;

import java.util.TimerTask;

public class SchedulerTask extends TimerTask {
    public final SpeedTestStartEvent scheduler;

    public SchedulerTask(SpeedTestStartEvent speedTestStartEvent) {
        this.scheduler = speedTestStartEvent;
    }

    @Override
    public void run() {
        SpeedTestStartEvent.onTimer(this.scheduler);
    }
}
