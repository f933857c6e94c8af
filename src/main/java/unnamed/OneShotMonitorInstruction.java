package unnamed;

/** A one-shot alarm for a routine, delay ms after it is armed. */
public class OneShotMonitorInstruction extends PeriodicTask {
    public OneShotMonitorInstruction(String name, long delay) {
        super(name, delay);
        this.event = MonitorScheduler.Event.ONE_SHOT;
    }
}
