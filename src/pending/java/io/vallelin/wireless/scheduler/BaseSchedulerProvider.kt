package io.vallelin.wireless.scheduler

import unnamed.tp0

/**
 * Tests can pass ImmediateSchedulerProvider in place of SchedulerProvider.
 */
interface BaseSchedulerProvider {

    fun computation(): tp0

    fun io(): tp0

    fun main(): tp0

}
