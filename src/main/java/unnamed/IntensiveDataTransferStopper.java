/*
 * Brackets a measurement's lifecycle with explicit broadcasts to IntensiveDataTransferReceiver
 * through the shared application context. The ON action is sent before the superclass beforeStart
 * hook runs. The OFF action is sent before the superclass stop.
 */
package unnamed;

import android.content.Intent;

import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;

public abstract class IntensiveDataTransferStopper extends BaseMeasurement {
    @Override
    public void stop() {
        Intent intent = new Intent(AppContext.context, IntensiveDataTransferReceiver.class);
        intent.setAction("com.raltatia.action.INTENSIVE_DATA_TRANSFER_OFF");
        AppContext.context.sendBroadcast(intent);
        // The log message is built but never output.
        StringBuilder sb = new StringBuilder();
        sb.append("sendBroadcast() called with: action = [");
        sb.append("com.raltatia.action.INTENSIVE_DATA_TRANSFER_OFF");
        sb.append("]");
        sb.toString();
        super.stop();
    }

    @Override
    public void beforeStart() {
        Intent intent = new Intent(AppContext.context, IntensiveDataTransferReceiver.class);
        intent.setAction("com.raltatia.action.INTENSIVE_DATA_TRANSFER_ON");
        AppContext.context.sendBroadcast(intent);
        super.beforeStart();
    }

    /**
     * Requires a live receiver instance. If there is none, it throws NullPointerException before
     * touching the shared static stopped flag.
     */
    public void markReceiverStopped() {
        if (IntensiveDataTransferReceiver.getInstance() == null) {
            throw new NullPointerException();
        }
        IntensiveDataTransferReceiver.stopped.set(true);
    }
}
