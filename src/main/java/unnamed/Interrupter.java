package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An event that pauses a routine, and the events that resume it. */
public class Interrupter {
    public final MonitorScheduler.Event event;
    public final List<MonitorScheduler.Event> uninterrupters;

    public static class Builder {
        public MonitorScheduler.Event event;
        public final List<MonitorScheduler.Event> linkedEvents = new ArrayList<>();
    }

    public Interrupter(Builder builder) {
        this.event = builder.event;
        this.uninterrupters = builder.linkedEvents;
    }
}
