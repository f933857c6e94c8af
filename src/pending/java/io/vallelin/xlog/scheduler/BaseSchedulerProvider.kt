package io.vallelin.xlog.scheduler

import unnamed.RxScheduler

/**
 * Lets callers swap the io scheduler, for example for the immediate provider.
 */
internal interface BaseSchedulerProvider {
    fun io(): RxScheduler
}
