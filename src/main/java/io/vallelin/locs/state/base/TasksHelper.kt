/*
 * Blocks the calling thread on a Play services Task up to a timeout, then reports the outcome
 * through callbacks; Tasks.await must not run on the main thread.
 */
package io.vallelin.locs.state.base

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.vallelin.locs.common.utils.SafeActionUtils
import java.util.concurrent.TimeUnit

internal object TasksHelper {

    fun <TASK_RESULT> awaitTask(task: Task<TASK_RESULT>, timeoutMillis: Long,
                                onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {

        SafeActionUtils.tryCatchTasksAwait({

            Tasks.await(task, timeoutMillis, TimeUnit.MILLISECONDS)
            // The task's result value is dropped; a failed task reaches onError as a Throwable
            // naming it.
            if (task.isSuccessful) onSuccess() else onError(Throwable("Task failed $task"))
        }, { e ->

            onError(e)
        })
    }
}
