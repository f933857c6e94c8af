package unnamed;

import android.content.ContentValues;

/** Whether the device is shutting down (set by the shutdown receiver) or up. */
public class DeviceOnOffResult implements Measurement2 {
    public final boolean shuttingDown =
            AppSettings.Holder.INSTANCE.getPreferences().getBoolean("is_device_shutting_down", false);

    @Override
    public ContentValues fillValues(ContentValues values) {
        values.put("DEVICE_SHUTTING_DOWN", shuttingDown);
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return shuttingDown ? EmptyFlags.DEVICE_SHUTDOWN : EmptyFlags.DEVICE_BOOT;
    }
}
