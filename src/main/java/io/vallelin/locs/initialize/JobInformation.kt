/*
 * Describes a JobScheduler job in a form Gson can serialize, adding a WorkManager work name where
 * one can be found. create reads the job's service, id, interval and work-spec id extra, then
 * getNameFromWorkSpecId looks that id up in WorkManager to fill workName. equals, hashCode and
 * toString cover all five fields.
 */
package io.vallelin.locs.initialize

import android.app.job.JobInfo
import com.google.gson.annotations.SerializedName
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.utils.logging.XLog
import java.util.UUID
import java.util.concurrent.TimeUnit
import androidx.work.WorkManager

data class JobInformation(
    @SerializedName("service") val service: String,
    @SerializedName("jobId") val jobId: Int,
    @SerializedName("workSpecId") val workSpecId: String?,
    @SerializedName("workName") var workName: String? = null,
    @SerializedName("intervalMillis") var intervalMillis: Long? = null
) {

    companion object {
        const val TAG = "JobInformation"

        fun create(jobInfo: JobInfo): JobInformation {
            // When the extra is absent, workSpecId is null and the lookup below returns null.
            val workSpecId = jobInfo.extras.getString("EXTRA_WORK_SPEC_ID", null)
            return JobInformation(
                service = jobInfo.service.flattenToString(),
                jobId = jobInfo.id,
                workSpecId = workSpecId,
                workName = getNameFromWorkSpecId(workSpecId),
                intervalMillis = jobInfo.intervalMillis
            )
        }

        /**
         * Returns null when the id is null, WorkManager is not initialized, the id is not a valid
         * UUID (UUID.fromString throws and the catch logs it), the 45-second wait yields no info,
         * or the output has no "WorkTag" string. create calls this synchronously, so building an
         * instance can block for that long.
         */
        @Suppress("SwallowedException")
        fun getNameFromWorkSpecId(workSpecId: String?): String? {
            var workName: String? = null
            try {
                if (workSpecId != null && WorkManagerUtils.workManagerIsInitialized()) {

                    val workInfoFuture = WorkManager.getInstance().getWorkInfoById(UUID.fromString(workSpecId))
                    val workInfo = WorkManagerUtils.getSafely(workInfoFuture, 45L, TimeUnit.SECONDS)
                    workName = workInfo?.outputData?.getString("WorkTag")

                }
            } catch (throwable: Throwable) {
                XLog.w(throwable)
            }
            return workName
        }
    }

    override fun toString(): String =
        "JobInformation(service='$service', " +
            "jobId=$jobId, " +
            "workSpecId=$workSpecId, " +
            "workName=$workName, " +
            "intervalMillis=$intervalMillis)"

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is JobInformation -> {
                service == other.service && jobId == other.jobId && workSpecId == other.workSpecId &&
                    workName == other.workName && intervalMillis == other.intervalMillis
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Nulls contribute 0. Because workName and intervalMillis are var, changing them alters
        // this hash, so an instance must not be mutated while it is a key in a hash set or map.
        var result = service.hashCode()
        result = 31 * result + jobId
        result = 31 * result + (workSpecId?.hashCode() ?: 0)
        result = 31 * result + (workName?.hashCode() ?: 0)
        result = 31 * result + (intervalMillis?.hashCode() ?: 0)
        return result
    }

}
