package unnamed;

/** A routine run once, delay ms after its event. */
public class OneShotSchedule extends TimeBasedSchedule {
    public OneShotSchedule(MonitorScheduler.Event event, long delay) {
        super(event, delay);
    }
}
