/*
 * Constraint rule tied to the registry's secondTracker. It is disabled when the tracked roaming
 * flag is false and applies to tasks that require data roaming.
 */
package unnamed;

import android.content.Context;

public class DataRoamingRule extends ConstraintRule {
    public DataRoamingRule(Context context) {
        super(ComponentRegistry.getInstance(context)
                .secondTracker);
    }

    @Override
    public boolean isDisabled(Object constraint) {
        // The constraint must be a non-null Boolean, or unboxing throws.
        boolean dataRoamingEnabled = (boolean) constraint;
        return !dataRoamingEnabled;
    }

    @Override
    public boolean isAllowed(TaskSpec state) {
        return state.constraints.requiresDataRoaming;
    }
}
