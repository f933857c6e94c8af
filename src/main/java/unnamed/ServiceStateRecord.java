package unnamed;

import android.content.ContentValues;
import android.telephony.ServiceState;

/** The last service state a SIM reported: its state and whether it roams. */
public class ServiceStateRecord implements Measurement2 {
    public ServiceState source;

    @Override
    public ContentValues fillValues(ContentValues values) {
        AppContext.putValue(values, TelemetryField.SS_STATE.getName(), source == null ? null : source.getState());
        AppContext.putValue(values, TelemetryField.SS_ROAMING.getName(), source == null ? null : (source.getRoaming() ? 1 : 0));
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
