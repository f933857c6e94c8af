package io.vallelin.xlog.scheduler

import unnamed.RxPlugins
import unnamed.RxScheduler
import unnamed.RxSchedulers

internal class SchedulerProvider : BaseSchedulerProvider {

    /**
     * Starts from the default io scheduler and applies any global io hook, so scheduler overrides
     * still take effect here.
     */
    override fun io(): RxScheduler {
        var scheduler: RxScheduler = RxSchedulers.IO
        // apply the plugins' io scheduler hook, if one is set
        val ioHook = RxPlugins.onIoHandler
        if (ioHook != null) {
            scheduler = RxPlugins.applyHook(ioHook, scheduler) as RxScheduler
        }
        return scheduler
    }

}
