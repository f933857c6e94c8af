package io.vallelin.xlog.scheduler

import unnamed.RxScheduler
import unnamed.RxSchedulers

internal class ImmediateSchedulerProvider : BaseSchedulerProvider {
    /**
     * Trampoline runs queued work on the calling thread, so subscriptions complete synchronously.
     */
    override fun io(): RxScheduler = RxSchedulers.TRAMPOLINE
}
