package unnamed;

import java.util.Collection;

/** A measurement fed by continuous monitors. */
public interface ListenerMeasurement {
    Collection<? extends ContinuousMonitor> getMonitors();
}
