/*
 * Describes a periodic monitor task. It tags itself with the PERIODIC scheduler event and carries
 * a repeat period next to the name and delay passed to the base class.
 */
package unnamed;

public class PeriodicMonitorInstruction extends PeriodicTask {
    public final long period;

    public PeriodicMonitorInstruction(String name, long delay, long period) {
        super(name, delay);
        // Set after super returns, so this event replaces any value the base constructor assigned.
        this.event = MonitorScheduler.Event.PERIODIC;
        this.period = period;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PeriodicMonitorInstruction{");
        sb.append("delay=");
        // The delay label prints the inherited periodMillis field, not the period declared here.
        sb.append(this.periodMillis);
        sb.append(", period=");
        sb.append(this.period);
        sb.append(", name='");
        sb.append(this.tag);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
