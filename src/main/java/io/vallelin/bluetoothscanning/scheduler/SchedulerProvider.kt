/*
 * Backs each scheduler role with its real RxJava counterpart: the shared I/O and computation pools
 * and Android's main thread.
 */
package io.vallelin.bluetoothscanning.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider: BaseSchedulerProvider {

    override fun io(): Scheduler = Schedulers.io()
    override fun main(): Scheduler = AndroidSchedulers.mainThread()
    override fun computation(): Scheduler = Schedulers.computation()

}
