package unnamed;

/** A routine run every period ms, the first time delay ms after its event. */
public class PeriodicSchedule extends TimeBasedSchedule {
    public final long period;

    public PeriodicSchedule(MonitorScheduler.Event event, long delay, long period) {
        super(event, delay);
        this.period = period;
    }
}
