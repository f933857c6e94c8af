/*
 * Logs the outcome of a GDPR opt request according to its response status, and takes no further
 * action.
 */
package io.vallelin.locs.utils

import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.gdpr.OptRequestCallback
import io.vallelin.locs.gdpr.OptRequestResult
import io.vallelin.locs.gdpr.ResponseStatus
import io.vallelin.utils.logging.XLog

/**
 * Callback to be provided whenever a gdpr request is made.
 *
 */
class GdprStatusCallback : OptRequestCallback {

    override fun onResult(optRequestResult: OptRequestResult) {

        // Used as a statement, so a status not listed here is simply ignored.
        when (optRequestResult.responseStatus) {
            // Both error-level branches wrap the log call in tryCatchThrowable, while the success
            // branch logs directly.
            ResponseStatus.FAILED -> SafeActionUtils.tryCatchThrowable {
                XLog.Forest.e("Could not send result")
            }
            ResponseStatus.SUCCESS -> XLog.Forest.d("Successfully Opted in")
            // The throwable carried by the result is logged as it is.
            ResponseStatus.ERROR -> SafeActionUtils.tryCatchThrowable {
                XLog.Forest.e(optRequestResult.throwable)
            }
        }
    }
}
