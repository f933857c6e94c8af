package io.vallelin.locs.initialize

/** What the SDK reports to its status callbacks. */
interface AndroidValleLinResult {
    val androidValleLinStatus: AndroidValleLinStatus
    val message: String
    val throwable: Throwable?
}

data class AndroidValleLinResultImpl(
    override val androidValleLinStatus: AndroidValleLinStatus,
    override val message: String,
    override val throwable: Throwable? = null
) : AndroidValleLinResult

/** The failures (DATA_SENT_FAILURE = 3, INITIALIZATION_FAILURE = 6) carry the throwable. */
enum class AndroidValleLinStatus {
    INITIALIZATION_SUCCESSFUL,
    LOCATION_PERMISSION_MISSING,
    DATA_SENT_SUCCESSFUL,
    DATA_SENT_FAILURE,
    SHUTDOWN_SUCCESSFUL,
    SHUTDOWN_FAILURE,
    INITIALIZATION_FAILURE
}

fun interface AndroidValleLinStatusCallback {
    fun onResult(result: AndroidValleLinResult)
}
