/*
 * Abstracts the three schedulers so callers can swap thread policies.
 */
package io.vallelin.bluetoothscanning.scheduler

import io.reactivex.Scheduler

interface BaseSchedulerProvider {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun main(): Scheduler
}
