/*
 * Reports outcomes of data upload, shutdown and initialization, plus a missing location
 * permission. Each method wraps a status code, a readable message and sometimes a throwable in an
 * AndroidValleLinResultImpl and hands it to AndroidValleLinImpl.sendAndroidValleLinStatus. The
 * object holds no state, so the methods need no particular call order.
 */
package io.vallelin.locs.initialize

object AndroidValleLinStatusHelper {

    /**
     * With the default count the message reads "Successfully sent 0 data points.", so callers
     * should pass the real count.
     */
    fun successfullySentDataPoints(numDataPoints: Int = 0) {
        AndroidValleLinImpl.sendAndroidValleLinStatus(AndroidValleLinResultImpl(
            AndroidValleLinStatus.DATA_SENT_SUCCESSFUL,
            "Successfully sent $numDataPoints data points."))
    }

    fun failedToSendDataPoints(numDataPoints: Int = 0, throwable: Throwable?) {
        AndroidValleLinImpl.sendAndroidValleLinStatus(AndroidValleLinResultImpl(
            AndroidValleLinStatus.DATA_SENT_FAILURE,
            "Failed to send $numDataPoints data points. Will try again later.", throwable))
    }

    fun sucessfullyShutdown() {
        AndroidValleLinImpl.sendAndroidValleLinStatus(AndroidValleLinResultImpl(
            AndroidValleLinStatus.SHUTDOWN_SUCCESSFUL, "Successfully shutdown."))
    }

    /**
     * The reason is appended right after "shutdown" with no space. The default gives "Failed to
     * shutdown.", so a caller should begin its text with a separator: ": timeout" yields "Failed
     * to shutdown: timeout".
     */
    fun failedToShutdown(because: String = ".") {
        AndroidValleLinImpl.sendAndroidValleLinStatus(AndroidValleLinResultImpl(
            AndroidValleLinStatus.SHUTDOWN_FAILURE, "Failed to shutdown$because"))
    }

    fun successfullyInitialized() {
        AndroidValleLinImpl.sendAndroidValleLinStatus(AndroidValleLinResultImpl(
            AndroidValleLinStatus.INITIALIZATION_SUCCESSFUL, "Successfully initialized."))
    }

    fun failedToInitialize(throwable: Throwable) {
        AndroidValleLinImpl.sendAndroidValleLinStatus(AndroidValleLinResultImpl(
            AndroidValleLinStatus.INITIALIZATION_FAILURE, "Failed to initialize.", throwable))
    }

    fun notifyLocationPermissionMissing() {
        AndroidValleLinImpl.sendAndroidValleLinStatus(AndroidValleLinResultImpl(
            AndroidValleLinStatus.LOCATION_PERMISSION_MISSING,
            "The app does not have location permission, will not initialize." +
            " Please initialize again after location permission is granted."))
    }

}
