package unnamed;

import androidx.work.impl.WorkDatabase;

/**
 * Stops the work with the given id; running work is put back into the queue.
 */

public class StopWorkRunnable implements Runnable {
    public static final String TAG = Logger.a("StopWorkRunnable");

    public WorkManagerImpl processor;
    public String workSpecId;

    /**
     * @param processor  the {@link WorkManagerImpl} that owns the work
     * @param workSpecId the id of the work to stop
     */
    public StopWorkRunnable(WorkManagerImpl processor, String workSpecId) {
        this.processor = processor;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        String workSpecId = this.workSpecId;

        WorkDatabase workDatabase = processor.c;
        WorkStateDao dao = workDatabase.d();
        // The state change and stopWork share one transaction. If either throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the state change back.
        workDatabase.beginTransaction();
        try {
            // Only RUNNING work goes back to ENQUEUED before the stop, and other states are left
            // as they are. Casting null here just reads the static enum constants.
            if (((WorkStateDaoImpl) dao).getState(workSpecId) == ((WorkInfo.State) null).RUNNING) {
                ((WorkStateDaoImpl) dao).setState(((WorkInfo.State) null).ENQUEUED, workSpecId);
            }

            boolean isStopped;
            isStopped = processor.f.stopWork(workSpecId);
            Logger.a().a(TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s", workSpecId,
                            isStopped));
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
