/*
 * Maps the receiver's shared transferring flag to an on or off event. The flag is read each time
 * getResult is called, so the event reflects the state at that moment rather than a stored sample.
 * It adds no database values.
 */
package unnamed;

import android.content.ContentValues;

import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;

public class IntensiveDataTransferMeasurement implements MeasurementResult {

    @Override
    public EmptyFlags getResult() {
        // The returned instance is not used; the call only lets getInstance run before the static
        // flag is read.
        IntensiveDataTransferReceiver.getInstance();
        EmptyFlags correspondingEvent = null;
        boolean connectionBoosted = IntensiveDataTransferReceiver.transferring.get();
        if (connectionBoosted) {
            correspondingEvent = EmptyFlags.INTENSIVE_DATA_TRANSFER_ON;
        } else {
            correspondingEvent = EmptyFlags.INTENSIVE_DATA_TRANSFER_OFF;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("getCorrespondingEvent() returned: ");
        sb.append(correspondingEvent);
        return correspondingEvent;
    }

    @Override
    public ContentValues fillValues(ContentValues contentValues) {
        // Returns null rather than the passed values, so callers must not chain on the result.
        return null;
    }
}
