/*
 * Maps every scheduler to trampoline, so work queued on any of them runs on the current thread in
 * submission order.
 */
package io.vallelin.bluetoothscanning.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class ImmediateSchedulerProvider : BaseSchedulerProvider {

    override fun io(): Scheduler = Schedulers.trampoline()
    override fun main(): Scheduler = Schedulers.trampoline()
    override fun computation(): Scheduler = Schedulers.trampoline()

}
