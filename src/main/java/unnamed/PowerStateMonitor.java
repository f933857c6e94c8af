package unnamed;

/**
 * Monitor that checks if power is connected
 */
public class PowerStateMonitor extends BatteryInfo {

    @Override
    public EmptyFlags getResult() {
        // Any nonzero plugged value counts as connected, whatever the power source. Without a
        // battery intent plugged is null and counts as disconnected.
        return plugged != null && plugged.intValue() != 0
                ? EmptyFlags.POWER_CONNECTED : EmptyFlags.POWER_DISCONNECTED;
    }

}
