/*
 * Tracker filter bound to the registry's fourthTracker. Boolean event data counts as not empty
 * when it is false, and enabled follows the task's constraints flag.
 */
package unnamed;

import android.content.Context;

public class FilterWrapper extends TrackerFilter
{
    public FilterWrapper(Context context)
    {
        super(ComponentRegistry.getInstance(context).fourthTracker);
    }

    @Override
    public boolean isNotEmpty(Object eventData) {
        return !(Boolean) eventData;
    }

    @Override
    public boolean isEnabled(TaskSpec settings) {
        return settings.constraints.enabled;
    }
}
