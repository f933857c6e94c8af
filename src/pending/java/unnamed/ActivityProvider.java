package unnamed;

import android.app.Activity;

/**
 * An interface that provides an {@link ActivityHolder} for an activity.
 */
public interface ActivityProvider {
    /**
     * Returns the {@link ActivityHolder} that holds the activity that this instance provides.
     */
    ActivityHolder<Activity> getActivityHolder();
}
