package io.vallelin.locs.work.workers

import io.vallelin.locs.work.WorkEventEnforcer
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent

/**
 * @param constraintWorkerEvents List<ConstraintWorkerEvent>
 * @param workEvent WorkEvent
 * @param workEventEnforcer WorkEventEnforcer? - optional
 * @param durationMillis Long
 * @param action Function0<Unit>
 */
data class WorkEventHolder(

        val constraintWorkerEvents: List<ConstraintWorkerEvent>,

        val workEvent: WorkEvent,

        val workEventEnforcer: WorkEventEnforcer? = null,

        val durationMillis: Long,

        val action: () -> Unit
)
