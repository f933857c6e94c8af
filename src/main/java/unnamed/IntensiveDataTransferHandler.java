/*
 * Connects the start and stop calls of DataTransferListener to the shared
 * IntensiveDataTransferReceiver instance, and offers one shared handler through Holder.INSTANCE,
 * which is built when Holder is first used.
 */
package unnamed;

import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;

public class IntensiveDataTransferHandler
    implements DataTransferListener {

    public static final class Holder {
        public static final IntensiveDataTransferHandler INSTANCE =
                new IntensiveDataTransferHandler();
    }

    @Override
    public void startMonitoring() {
        IntensiveDataTransferReceiver.getInstance().startMonitoring();
    }

    @Override
    public void stopMonitoring() {
        IntensiveDataTransferReceiver.getInstance().stopMonitoring();
    }
}
