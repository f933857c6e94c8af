package io.vallelin.wireless.scheduler

import unnamed.j01
import unnamed.tp0
import unnamed.w80
import unnamed.xp0

/**
 * Default schedulers for computation, io and main thread work.
 *
 * @see[ImmediateSchedulerProvider]
 *
 */
class SchedulerProvider : BaseSchedulerProvider {

    override fun computation(): tp0 = j01.a()

    override fun main(): tp0 = xp0.a()

    override fun io(): tp0 {
        var scheduler = j01.b
        // Apply the registered io scheduler hook, if any
        val ioHook = w80.o
        // With no hook, j01.b is returned as is; with a hook, whatever the hook returns replaces
        // it.
        if (ioHook != null) {
            scheduler = w80.b(ioHook, scheduler) as tp0
        }
        return scheduler
    }

}
