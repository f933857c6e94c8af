package unnamed;

import android.content.ContentValues;

/** Whether a call is in progress on any SIM, and why the last one ended. */
public class CallStateResult implements MeasurementResult {
    public Boolean callInProgress;

    @Override
    public ContentValues fillValues(ContentValues values) {
        AppContext.putValue(values, "CALL_IN_PROGRESS", callInProgress);
        AppContext.putValue(values, "CALL_DISCONNECT_CAUSE", CallInfo.getInstance().disconnectCause);
        AppContext.putValue(values, "CALL_DISCONNECT_MESSAGE", CallInfo.getInstance().disconnectMessage);
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return callInProgress == null ? EmptyFlags.EMPTY : callInProgress ? EmptyFlags.CALL_STARTED : EmptyFlags.CALL_ENDED;
    }

    @Override
    public String toString() {
        return "CallStateResult{callInProgress=" + callInProgress + '}';
    }
}
