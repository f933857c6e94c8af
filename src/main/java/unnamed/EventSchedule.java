package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A routine run on each of its events. */
public class EventSchedule extends RoutineSchedule {
    public final List<MonitorScheduler.Event> events = new ArrayList<>();
}
