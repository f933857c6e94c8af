package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A routine run on time, counted from event; startEvents are the events it waits for. */
public abstract class TimeBasedSchedule extends RoutineSchedule {
    public final MonitorScheduler.Event event;
    public final long delay;
    public final List<MonitorScheduler.Event> startEvents = new ArrayList<>();

    public TimeBasedSchedule(MonitorScheduler.Event event, long delay) {
        this.event = event;
        this.delay = delay;
    }
}
