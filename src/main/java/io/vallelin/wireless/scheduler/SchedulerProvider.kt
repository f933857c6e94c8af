package io.vallelin.wireless.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Default schedulers for computation, io and main thread work.
 *
 * @see[ImmediateSchedulerProvider]
 *
 */
class SchedulerProvider : BaseSchedulerProvider {

    override fun computation(): Scheduler = Schedulers.computation()

    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    // Schedulers.io() applies the registered io scheduler hook, if any
    override fun io(): Scheduler = Schedulers.io()

}
