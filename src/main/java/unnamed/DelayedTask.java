/*
 * Passes a monitor event and a delay unchanged to the OneShotSchedule superclass constructor.
 */
package unnamed;

public class DelayedTask extends OneShotSchedule {
    public DelayedTask(MonitorScheduler.Event event, long delay) {
        super(event, delay);
    }
}
