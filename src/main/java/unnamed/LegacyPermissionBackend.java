package unnamed;

import android.content.pm.PackageManager;

/** Install-time permission check (target 22 or lower). */
public class LegacyPermissionBackend implements NameResolver {
    @Override
    public int resolve(String name) {
        return AppContext.context.getPackageManager().checkPermission(name, AppContext.context.getPackageName())
                == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }
}
