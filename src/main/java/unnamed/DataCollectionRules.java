package unnamed;

import android.content.pm.PackageManager;

/** The collection method in force and the checks for the other collecting apps. */
public class DataCollectionRules {
    public static final DataCollectionRules INSTANCE = new DataCollectionRules();
    public volatile int runSpeed;

    public static DataCollectionRules getInstance() {
        return INSTANCE;
    }

    public boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
