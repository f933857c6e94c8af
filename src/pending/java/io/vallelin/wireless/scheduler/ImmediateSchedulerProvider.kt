package io.vallelin.wireless.scheduler

import unnamed.j01
import unnamed.tp0

/**
 * Test helper - returns the same trampoline scheduler for every kind of work.
 */
class ImmediateSchedulerProvider : BaseSchedulerProvider {

    /**
     * All three kinds return the same j01.c, so they can be swapped here.
     */
    override fun computation(): tp0 = j01.c

    override fun main(): tp0 = j01.c

    override fun io(): tp0 = j01.c

}
