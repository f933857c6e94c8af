/*
 * Specializes EventEnforcer for constraint events, keying its work by the event name under the
 * ConstraintWorkerEvent.TAG prefix by default.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.SharedPreferences
import androidx.work.Worker
import io.vallelin.locs.work.workers.EventEnforcer
import androidx.work.Constraints

/**
 * The worker class is kept as a property, not handed to the superclass; it defaults to
 * ConstraintWorker.
 */
class ConstraintWorkerEventEnforcer(constraintWorkerEvent: ConstraintWorkerEvent,
                                    val worker: Class<out Worker> = ConstraintWorker::class.java,
                                    keyPrefix: String = ConstraintWorkerEvent.TAG,
                                    enqueueOneTimeSharedPrefs: SharedPreferences,
                                    interval: Long,
                                    callback: Constraints? = null) : EventEnforcer(constraintWorkerEvent.name, keyPrefix, enqueueOneTimeSharedPrefs, interval, callback)
