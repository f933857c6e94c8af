/*
 * Exposes the IntensiveDataTransferReceiver singleton as a DataTransferListener by forwarding the
 * start and stop monitoring calls to it unchanged; one shared listener is available through
 * Holder.
 */
package unnamed;

import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;

public class IntensiveDataTransferListener implements DataTransferListener {

    public static final class Holder {
        public static final IntensiveDataTransferListener instance = new IntensiveDataTransferListener();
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
