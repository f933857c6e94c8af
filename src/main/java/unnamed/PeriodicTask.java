/*
 * Schedule marked PERIODIC that carries a tag and a period in milliseconds, both fixed at
 * construction.
 */
package unnamed;

public class PeriodicTask extends Schedule {

    public final long periodMillis;
    public final String tag;

    public PeriodicTask(String tag, long periodMillis) {
        this.event = MonitorScheduler.Event.PERIODIC;
        this.periodMillis = periodMillis;
        this.tag = tag;
    }
}
