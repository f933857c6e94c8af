package unnamed;

/** What arms an event: by default the event's own monitor. */
public class Schedule {
    public MonitorScheduler.Event event;
    public DataTransferListener monitor;

    public Schedule() {
    }

    public Schedule(String eventName) {
        this.event = MonitorScheduler.Event.valueOf(eventName);
        this.monitor = event;
    }

    @Override
    public String toString() {
        return "Schedule{" + event + '}';
    }
}
