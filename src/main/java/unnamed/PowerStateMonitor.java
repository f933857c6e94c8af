package unnamed;

/**
 * Monitor that checks if power is connected
 */
public class PowerStateMonitor extends BatteryInfo {

    @Override
    public EmptyFlags getResult() {
        // Any nonzero plugged value counts as connected, whatever the power source.
        return plugged.intValue() != 0
                ? EmptyFlags.POWER_CONNECTED : EmptyFlags.POWER_DISCONNECTED;
    }

}
