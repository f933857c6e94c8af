package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Location settings last reported by the fused provider. */
public class SettingsState {
    public final AtomicBoolean gpsUsable = new AtomicBoolean(false);
    public final AtomicBoolean networkLocationUsable = new AtomicBoolean(false);
    public final AtomicBoolean locationPresent = new AtomicBoolean(false);

    @Override
    public String toString() {
        return "SettingsState{gps=" + gpsUsable + ", network=" + networkLocationUsable + ", present=" + locationPresent + '}';
    }
}
