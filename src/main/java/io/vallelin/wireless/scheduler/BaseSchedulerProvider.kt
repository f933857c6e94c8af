/*
 * Supplies computation, io and main schedulers through swappable implementations.
 */
package io.vallelin.wireless.scheduler

import io.reactivex.Scheduler

interface BaseSchedulerProvider {

    fun computation(): Scheduler

    fun io(): Scheduler

    fun main(): Scheduler

}
