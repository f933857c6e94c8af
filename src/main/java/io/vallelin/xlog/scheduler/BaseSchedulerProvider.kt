/*
 * Supplies the RxJava scheduler for I/O work, so implementations can differ.
 */
package io.vallelin.xlog.scheduler

import io.reactivex.Scheduler

interface BaseSchedulerProvider {
    fun io(): Scheduler
}
