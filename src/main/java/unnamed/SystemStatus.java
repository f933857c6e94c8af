package unnamed;

import android.content.ContentValues;

/** Whether the device idles or saves power, and how the system sees the app. */
public class SystemStatus implements Measurement2 {
    public Boolean isDeviceIdle;
    public Boolean isPowerSaveMode;
    public Boolean isForeground;
    public Boolean isAppInactive;
    public Integer appStandbyBucket;

    @Override
    public ContentValues fillValues(ContentValues values) {
        AppContext.putValue(values, "SS_DEVICE_IDLE", isDeviceIdle);
        AppContext.putValue(values, "SS_POWER_SAVE", isPowerSaveMode);
        AppContext.putValue(values, "SS_FOREGROUND", isForeground);
        AppContext.putValue(values, "SS_APP_INACTIVE", isAppInactive);
        AppContext.putValue(values, "SS_STANDBY_BUCKET", appStandbyBucket);
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
