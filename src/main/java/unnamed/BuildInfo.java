/*
 * Lazily creates one shared instance under the class lock and reports the device's SDK level from
 * Build.VERSION.
 */
package unnamed;

import android.os.Build;

/**
 * Provides values from {@link Build}.
 */
public class BuildInfo {
    public static BuildInfo instance;

    public static synchronized BuildInfo getInstance() {
        if (instance == null) {
            instance = new BuildInfo();
        }

        return instance;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
