package io.vallelin.locs.work

import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.DbEventEnforcer
import io.vallelin.persistence.AppDatabase

/** Lets a job of the constraint work cycle run once per its duration, by its work_report rows. */
class WorkEventEnforcer(val workEvent: WorkEvent, db: AppDatabase, enforcedDurationMillis: Long) :
    DbEventEnforcer(workEvent.name, TAG, db, enforcedDurationMillis) {

    companion object {
        const val TAG = "WorkEvent"
    }
}
