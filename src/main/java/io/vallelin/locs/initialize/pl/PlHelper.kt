package io.vallelin.locs.initialize.pl

import android.content.Context
import io.vallelin.locs.utils.ReflectionHelper
import io.vallelin.utils.logging.XLog

/** Reflective calls into the optional pl initialization helper. **/
internal object PlHelper {


    /**
     * Initializes the pl module reflectively; any failure is only logged.
     *
     * **/
    fun initializePl(context: Context) {
        try {
            // The target is given as "class#method" text resolved at run time, so this file needs
            // no compile-time link to the pl module.
            ReflectionHelper.initialize(context,
                "io.vallelin.pl.init.PlcedInitializationHelper#initialize"
            )
        }
        catch (throwable: Throwable) {
            XLog.w(throwable)
        }
    }


    /**
     * Deactivates the pl module reflectively; any failure is only logged.
     *
     * **/
    fun deactivatePl(context: Context) {
        try {
            // Same "class#method" form as initializePl.
            ReflectionHelper.deactivate(context,
                "io.vallelin.pl.init.PlcedInitializationHelper#deactivate"
            )
        }
        catch (throwable: Throwable) {
            XLog.w(throwable)
        }
    }
}
