/*
 * Work request whose builder sets a backoff delay, from a duration and a unit, when the builder is
 * created. build rejects backoff criteria on jobs that require device idle on API 23 and above.
 * Otherwise it wraps the builder's id, work spec and tags in the request.
 */
package unnamed;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.concurrent.TimeUnit;

public final class BackoffWorkRequest extends WorkRequestBase {

    public BackoffWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends WorkRequestBase.Builder {
        @Override
        public WorkRequestBase.Builder setBackoffPolicy() {
            // Returns the builder unchanged and leaves backoffCriteriaSet as it was.
            return this;
        }

        public Builder(Class<? extends ListenableWorker> workerClass, long j, TimeUnit timeUnit) {
            super(workerClass);
            // Example: 30 with TimeUnit.SECONDS stores a backoff delay of 30000 ms.
            this.workSpec.setBackoffDelayDuration(timeUnit.toMillis(j));
        }

        @Override
        public WorkRequestBase build() {
            // Throws only when all three hold; on API below 23 an idle requirement with backoff
            // criteria is accepted.
            if (this.backoffCriteriaSet && Build.VERSION.SDK_INT >= 23 && this.workSpec.constraints.requiresDeviceIdle) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
            }
            return new BackoffWorkRequest(this);
        }
    }
}
