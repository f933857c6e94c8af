package io.vallelin.locs.work

import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent

/** How often each job of the constraint work cycle runs, and under which network constraint. */
class WorkEventInfo(val workSettings: WorkSettings) {

    val durations: Map<WorkEvent, Long> = mapOf(
        WorkEvent.SEND_DATA to workSettings.sendDataEventMillis,
        WorkEvent.CONFIG_REFRESH to workSettings.configRefreshEventMillis,
        WorkEvent.INIT_SDKS to workSettings.initSdksEventMillis,
        WorkEvent.SCHED_LOC_REQ to workSettings.schedLocReqEventMillis,
        WorkEvent.SEND_XLOGS to workSettings.sendXLogsEventMillis
    )

    fun provideDuration(event: WorkEvent): Long = durations[event] ?: -1L

    /** Uploads that may wait for Wi-Fi run only under UNMETERED; the rest run under either. */
    fun provideConstraintWorkerEvents(event: WorkEvent): List<ConstraintWorkerEvent> =
        if (event == WorkEvent.WR_SEND && workSettings.techSignalWorkSettings.wrSendOverWifiOnly) listOf(ConstraintWorkerEvent.UNMETERED)
        else ConstraintWorkerEvent.values().toList()

    fun provideShortestDuration(event: ConstraintWorkerEvent): Long =
        durations.filter { (workEvent, millis) -> millis > 0 && event in provideConstraintWorkerEvents(workEvent) }
            .values.minOrNull() ?: 0L
}
