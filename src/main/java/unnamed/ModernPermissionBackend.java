package unnamed;

import android.content.pm.PackageManager;
import android.os.Process;

/** Runtime permission check (API 23+ with target 22 or lower). */
public class ModernPermissionBackend implements NameResolver {
    @Override
    public int resolve(String name) {
        return AppContext.context.checkPermission(name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }
}
