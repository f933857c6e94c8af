package io.vallelin.wireless.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Test helper - returns the same trampoline scheduler for every kind of work.
 */
class ImmediateSchedulerProvider : BaseSchedulerProvider {

    /**
     * All three kinds return the same trampoline scheduler, so they can be swapped here.
     */
    override fun computation(): Scheduler = Schedulers.trampoline()

    override fun main(): Scheduler = Schedulers.trampoline()

    override fun io(): Scheduler = Schedulers.trampoline()

}
