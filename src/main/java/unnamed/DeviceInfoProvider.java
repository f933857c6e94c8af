package unnamed;

import android.os.Build;

/** Device facts sent with the config request, and the stored collection method (runSpeed). */
public class DeviceInfoProvider {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public enum DeviceInfoKey {
        DEVICE_ID_TIME, DEVICE_ID, MODEL, PACKAGE_NAME, ANDROID_TARGET_SDK;

        public String getName() {
            return name();
        }
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    /** -1 before collection was ever started, 0 stopped, 1-4 collecting. */
    public int getRunSpeed() {
        return AppSettings.Holder.INSTANCE.getPreferences().getInt("runSpeed", -1);
    }

    public String getInfo(DeviceInfoKey key) {
        switch (key) {
            case DEVICE_ID_TIME:
                return IdentifierStore.getInstance().getInstallId().substring(0, 13);
            case DEVICE_ID:
                return IdentifierStore.getInstance().getInstallId();
            case MODEL:
                return Build.MODEL;
            case PACKAGE_NAME:
                return AppContext.context.getPackageName();
            default:
                return String.valueOf(DeviceUtils.getTargetSdkVersion(AppContext.context));
        }
    }
}
