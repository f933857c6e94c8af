/*
 * Network conditions a constraint run can be tagged with; TAG prefixes keys.
 */
package io.vallelin.locs.work.workers.constraint

enum class ConstraintWorkerEvent {
    UNCONSTRAINED,
    UNMETERED;

    companion object {
        const val TAG = "ConstraintWorkerEvent"
    }
}
