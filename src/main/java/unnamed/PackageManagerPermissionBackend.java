package unnamed;

import android.content.pm.PackageManager;

/** Package manager permission check (target above 22 or unknown, or API below 23). */
public class PackageManagerPermissionBackend implements NameResolver {
    @Override
    public int resolve(String name) {
        return AppContext.context.getPackageManager().checkPermission(name, AppContext.context.getPackageName())
                == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }
}
