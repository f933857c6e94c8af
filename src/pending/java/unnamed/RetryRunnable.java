/*
 * Runs one upload attempt for an event. It first runs EventStoreSection inside the guard's
 * critical section, then uploads if a network is connected, or otherwise schedules a retry inside
 * another critical section with the same attempt number. A SynchronizationException reschedules
 * the event with the attempt number plus one, and onComplete runs in every case, even when an
 * exception leaves the method.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class RetryRunnable implements Runnable {
    public final EventUploader transport;
    public final int attempt;
    public final TransportTarget event;
    public final Runnable onComplete;

    public RetryRunnable(
            final EventUploader transport,
            final TransportTarget event,
            final int attempt,
            final Runnable onComplete) {
        this.transport = transport;
        this.event = event;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        try {
            final SyncGuard syncExecutor = this.transport.guard;
            final PendingEventStore eventStore = this.transport.eventStore;

            ((LockingEventStore) syncExecutor).runCriticalSection(new EventStoreSection(eventStore));

            // "connectivity" is the Android connectivity service name; a null network info means
            // there is no active network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.transport.context
                    .getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                this.transport.upload(this.event, this.attempt);
            } else {
                ((LockingEventStore) this.transport.guard)
                        .runCriticalSection(new ScheduleRetrySection(this.transport, this.event, this.attempt));
            }
        } catch (SynchronizationException e) {
            // The attempt count grows only on this path, so attempt 2 is rescheduled as 3.
            this.transport.scheduler.schedule(this.event, this.attempt + 1);
        } finally {
            this.onComplete.run();
        }
    }
}
