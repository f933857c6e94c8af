/*
 * Keeps ConsentManager.active in step with one static flag shared by all FlagSwitch instances.
 * startMonitoring sets both true and stopMonitoring sets both false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Switches the shared ConsentManager flag only when this switch's own state changes.
 */
public class FlagSwitch implements DataTransferListener
{
    /**
     * Starts false, so a stop call made before any start does nothing.
     */
    public static AtomicBoolean enabled = new AtomicBoolean(false);

    @Override
    public void stopMonitoring()
    {
        if (enabled.compareAndSet(true, false))
        {
            ConsentManager manager = ConsentManager.Holder.INSTANCE;
            ConsentManager.active = false;
        }
    }

    @Override
    public void startMonitoring()
    {
        if (enabled.compareAndSet(false, true))
        {
            ConsentManager manager = ConsentManager.Holder.INSTANCE;
            ConsentManager.active = true;
        }
    }
}
