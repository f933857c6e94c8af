/*
 * Holds one shared set of four state trackers, all built from the application context, and
 * getInstance creates this registry on its first call.
 */
package unnamed;

import android.content.Context;

public class ComponentRegistry {

    public Preconditions firstTracker;
    public DeviceStateTracker secondTracker;
    public SystemStateTracker thirdTracker;
    public ResourceStateTracker fourthTracker;

    public static ComponentRegistry instance;

    public ComponentRegistry(Context context) {
        // The trackers receive the application context rather than whatever context the caller
        // passed in.
        context = context.getApplicationContext();

        firstTracker = new Preconditions(context);
        secondTracker = new DeviceStateTracker(context);
        thirdTracker = new SystemStateTracker(context);
        fourthTracker = new ResourceStateTracker(context);
    }

    public static synchronized ComponentRegistry getInstance(

            Context context) {

        // Later calls return the existing registry and ignore their context argument.
        if (instance == null) {
            instance = new ComponentRegistry(context);
        }

        return instance;
    }


}
