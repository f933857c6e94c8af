/*
 * Lets implementers supply request and removal Tasks, and waits on a Task with a timeout by
 * delegating to TasksHelper, with no-op callbacks by default.
 */
package io.vallelin.locs.state.base

import com.google.android.gms.tasks.Task

/**
 *
 * @param TASK_RESULT - type of task result
 */

interface TaskContract<TASK_RESULT> {

    fun provideRequestTask(): Task<TASK_RESULT>

    fun provideRemovalTask(): Task<TASK_RESULT>

    fun awaitTask(task: Task<TASK_RESULT>,
                  timeoutMillis: Long,
                  onSuccess: () -> Unit = { },
                  onError: (Throwable) -> Unit = { }) =

        TasksHelper.awaitTask(
            task, timeoutMillis, onSuccess, onError
        )

}
