package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stateless, so the shared INSTANCE can be reused in any number of task chains.
 */
public final class TaskResultContinuation implements SuccessContinuation {
    public static final TaskResultContinuation INSTANCE = new TaskResultContinuation();

    // Continues with an empty result once the previous task has succeeded.
    @Override
    public Task then(Object obj) {
        return Tasks.forResult(null);
    }
}
