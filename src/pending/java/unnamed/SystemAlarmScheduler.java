/*
 * Sends work to a service through intents: dispatchWork turns each WorkSpec into a schedule intent
 * from CommandHandler and starts it, and dispatchMessage sends a stop intent for one workSpecId.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class SystemAlarmScheduler implements MessageDispatcher {
    public static final String TAG = Logger.createTag("SystemAlarmScheduler");

    public final Context context;

    public SystemAlarmScheduler(Context context) {
        // The application context is stored rather than the caller's, so an activity or service
        // context is not held.
        this.context = context.getApplicationContext();
    }

    @Override
    public void dispatchWork(WorkSpec... workSpecs) {
        for(WorkSpec workSpec: workSpecs) {
            Logger.getInstance().debug(TAG, String.format("Scheduling work with workSpecId %s", workSpec.workSpecId));
            Intent scheduleIntent = CommandHandler.createScheduleWorkIntent(context, workSpec.workSpecId);
            context.startService(scheduleIntent);
        }
    }

    @Override
    public void dispatchMessage(String workSpecId) {
        Intent stopIntent = CommandHandler.createStopWorkIntent(context, workSpecId);
        context.startService(stopIntent);
    }
}
