/*
 * Returns the trampoline scheduler, so I/O work runs queued on the calling thread.
 */
package io.vallelin.xlog.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

internal class ImmediateSchedulerProvider : BaseSchedulerProvider {
    override fun io(): Scheduler = Schedulers.trampoline()
}
