/*
 * Background loop that starts a job at a fixed interval while a run condition holds and the screen
 * is interactive. A screen-state listener is registered for as long as the loop runs and removed
 * when it ends. Afterwards, on the main thread, the periodic job is cancelled and the job service
 * is told the work finished without rescheduling.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.PowerManager;

import com.raltatia.datacollection.schedules.timebased.PeriodicJobService;

public class PollingTask extends AsyncTask<Void, Void, Void> {
    public long intervalMs;
    public final ScreenStateNotifier screenStateNotifier;
    public JobRoutineRunner job;
    public final Object lock = new Object();
    public RunCondition runCondition;

    public PollingTask(ScreenStateNotifier owner, long intervalMs, JobRoutineRunner job, RunCondition runCondition) {
        this.screenStateNotifier = owner;
        this.job = job;
        this.intervalMs = intervalMs;
        this.runCondition = runCondition;
    }

    public void notifyInteractive() {
        synchronized (this.lock) {
        }
    }

    public void waitUntilInteractive() {
        synchronized (this.lock) {
        }
    }

    // Runs the job at the given interval while the screen is interactive.
    @Override
    public Void doInBackground(Void... params) {
        ScreenStateListener listener = new ScreenStateListener(this);
        // The condition is checked before the listener is added, so a task started while it is
        // false returns at once and leaves no listener behind.
        if (this.runCondition.isMet()) {
            this.screenStateNotifier.addListener(listener);
            while (this.runCondition.isMet() && !isCancelled()) {
                PowerManager powerManager = this.screenStateNotifier.powerManager;
                // A null PowerManager counts as not interactive.
                if (powerManager != null && powerManager.isInteractive()) {
                    this.job.startRoutine();
                    try {
                        // An interrupt only cuts the sleep short; the loop then checks the
                        // condition and cancellation again.
                        Thread.sleep(this.intervalMs);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                waitUntilInteractive();
            }
            this.screenStateNotifier.removeListener(listener);
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Void result) {
        // Called only when doInBackground returns normally, because AsyncTask skips it after
        // cancel. The job must be a PeriodicJobExecutor, since its service, tag, job service and
        // params drive the cancel and the finish.
        PeriodicJobExecutor periodicJobExecutor = (PeriodicJobExecutor) this.job;
        PeriodicJobService.cancel(periodicJobExecutor.service, periodicJobExecutor.tag);
        periodicJobExecutor.jobService.jobFinished(periodicJobExecutor.params, false);
    }
}
