/*
 * Starts the work spec with the given id and runtime extras through processor.processor, on
 * whichever thread calls run.
 */
package unnamed;

import androidx.work.WorkerParameters;

public class WorkRunnable implements Runnable {
    public WorkManagerImpl processor;
    public String workSpecId;
    public WorkerParameters.RuntimeExtras extras;

    public WorkRunnable(
            WorkManagerImpl processor,
            String workSpecId,
            WorkerParameters.RuntimeExtras extras) {
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.extras = extras;
    }

    @Override
    public void run() {
        processor.processor.startWork(workSpecId, extras);
    }
}
