/*
 * Builds a PeriodicSchedule from a constraint worker event, passing the event's name as the first
 * argument and every other argument through unchanged.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.SharedPreferences

import androidx.work.Worker

import io.vallelin.locs.work.workers.PeriodicSchedule

import androidx.work.Constraints

/**
 * Only the event, periodMillis and enqueuePeriodicSharedPrefs must be given; by default the
 * schedule is active, retryable, not expedited, runs ConstraintWorker and has null Constraints.
 */
class ConstraintPeriodicSchedule(
    constraintWorkerEvent: ConstraintWorkerEvent,
    periodMillis: Long,
    isActive: Boolean = true,
    isRetryable: Boolean = true,
    worker: Class<out Worker> = ConstraintWorker::class.java,
    isExpedited: Boolean = false,
    enqueuePeriodicSharedPrefs: SharedPreferences,
    options: Constraints? = null
) : PeriodicSchedule(
    constraintWorkerEvent.name,
    periodMillis,
    isActive,
    isRetryable,
    worker,
    isExpedited,
    enqueuePeriodicSharedPrefs,
    options
)
