/*
 * Turns a component of the calling app on or off through the PackageManager and logs the outcome.
 * Any exception is caught and logged as an error, so callers never see a failure.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helper class for wrapping calls to {@link PackageManager} for state management.
 */
public class ComponentEnabler
{
    public static final String TAG = Logger.createTag("PackageManagerHelper");

    public static void setEnabled(Context context, Class receiver, boolean enabled)
    {
        try
        {

            // The component name joins the context's package with the class's fully qualified
            // name.
            ComponentName componentName = new ComponentName(context, receiver.getName());
            int state =
                    (enabled) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            // DONT_KILL_APP keeps the app process running while the setting changes.
            context.getPackageManager().setComponentEnabledSetting(componentName,
                                                                   state,
                                                                   PackageManager.DONT_KILL_APP);

            Logger.getInstance().debug(TAG, String.format("%s %s", receiver.getName(),
                                                          enabled ? "enabled" : "disabled"));
        }
        catch (Exception ex)
        {
            final String state = enabled ? "enabled" : "disabled" ;
            Logger.getInstance().error(TAG, String.format("%s could not be %s", receiver.getName(),
                                                          state ), ex);
        }
    }
}
