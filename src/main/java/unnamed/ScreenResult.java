package unnamed;

import android.content.ContentValues;

/** Screen state: interactive and keyguard; getInstance() is the last one measured. */
public class ScreenResult implements MeasurementResult {
    public static final ScreenResult INSTANCE = new ScreenResult();
    public Boolean interactive;
    public Boolean keyguardLocked;

    public static ScreenResult getInstance() {
        return INSTANCE;
    }

    @Override
    public ContentValues fillValues(ContentValues values) {
        AppContext.putValue(values, "SCREEN_INTERACTIVE", interactive);
        AppContext.putValue(values, "KEYGUARD_LOCKED", keyguardLocked);
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return interactive == null ? EmptyFlags.EMPTY : interactive ? EmptyFlags.SCREEN_ON : EmptyFlags.SCREEN_OFF;
    }

    @Override
    public String toString() {
        return "ScreenResult{interactive=" + interactive + ", keyguardLocked=" + keyguardLocked + '}';
    }
}
