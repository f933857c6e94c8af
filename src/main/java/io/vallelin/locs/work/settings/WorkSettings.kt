/*
 * Bundles per-task Long intervals, feature switches, a priority and minimum version code, and four
 * nested settings groups into one immutable value, with a single derived check for whether the
 * empty worker is on.
 */
package io.vallelin.locs.work.settings

/**
 * As a data class, equality, hashCode and copy use every constructor property, so two instances
 * differing only in one nested group compare unequal.
 */
data class WorkSettings(val sendDataEventMillis: Long,
                        val configRefreshEventMillis: Long,
                        val initSdksEventMillis: Long,
                        val emptyWorkerMillis: Long,
                        val shouldCollectSignals: Boolean,
                        val wrSendEventMillis: Long,
                        val collectTechEventMillis: Long,
                        val schedLocReqEventMillis: Long,
                        val collectCapturesEventMillis: Long,
                        val fetchUmmEventMillis: Long,
                        val sendCaptEventMillis: Long,
                        val sendXLogsEventMillis: Long,
                        val beaconsEnabled: Boolean,
                        val enqueueOneTimeWorkRequests: Boolean,
                        val wrEnabled: Boolean, val initEventMillis: Long,
                        val bcnMinVersionCode: Int, val isLocal: Boolean,
                        val priority: Int, val initializeOnPwrConn: Boolean,
                        val fetchSendWorkSettings: FetchSendWorkSettings,
                        val locWorkSettings: LocWorkSettings,
                        val techSignalWorkSettings: TechSignalWorkSettings,
                        val startupWorkSettings: StartupWorkSettings) {

    /**
     * Any negative value disables the empty worker and zero still enables it: -1 gives false, 0
     * gives true.
     */
    fun emptyWorkerEnabled() = emptyWorkerMillis > -1
}
