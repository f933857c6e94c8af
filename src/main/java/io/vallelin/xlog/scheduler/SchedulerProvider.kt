package io.vallelin.xlog.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

internal class SchedulerProvider : BaseSchedulerProvider {

    /**
     * Starts from the default io scheduler and applies any global io hook, so scheduler overrides
     * still take effect here.
     */
    override fun io(): Scheduler {
        // Schedulers.io() applies the plugins' io scheduler hook, if one is set
        return Schedulers.io()
    }

}
