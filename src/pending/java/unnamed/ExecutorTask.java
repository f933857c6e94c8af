/*
 * Runnable that passes the outcome's result to the completion listener of the worker's owner, on
 * whichever thread runs it.
 */
package unnamed;

public class ExecutorTask implements Runnable {
    public final TaskOutcome outcome;
    public final TaskRunner.Worker worker;

    public ExecutorTask(TaskRunner.Worker worker, TaskOutcome outcome) {
        this.worker = worker;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        this.worker.owner.listener.onComplete(this.outcome.result);
    }
}
