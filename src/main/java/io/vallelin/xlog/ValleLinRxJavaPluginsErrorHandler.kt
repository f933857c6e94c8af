/*
 * Acts as a global RxJava error consumer that logs each non-null error through XLogger. It then
 * forwards the error to the handler installed before it, unless that handler is another instance
 * of this class. Exceptions thrown while forwarding are swallowed.
 */
package io.vallelin.xlog

import android.util.Log
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.utils.RxJavaPluginsHelper
import io.reactivex.functions.Consumer

class ValleLinRxJavaPluginsErrorHandler(val configSettings: ConfigSettings,
                                     val existingErrorHandler: Consumer<in Throwable>? =
                                                RxJavaPluginsHelper.getNonValleLinErrorHandler()
) : Consumer<Throwable> {


    override fun accept(throwable: Throwable?) {
        if (throwable != null) {
            XLogger.println(Log.ERROR, "XLog Swallowing: ", throwable.localizedMessage)

            // Forward to the previously installed handler, unless it is another instance of this one
            try {
                if (existingErrorHandler !is ValleLinRxJavaPluginsErrorHandler) {
                    existingErrorHandler?.accept(throwable)
                }

            } catch (ignore: Throwable) {}
        }
    }
}
