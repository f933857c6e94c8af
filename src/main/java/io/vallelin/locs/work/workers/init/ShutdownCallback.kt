/*
 * Receives the outcome of a shutdown as one of two statuses.
 */
package io.vallelin.locs.work.workers.init

interface ShutdownCallback {
    fun onShutdown(status: Status)

    enum class Status {
        FAILED, SUCCEEDED
    }
}
