package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Schedules background work and looks up or cancels it.
 */
public abstract class WorkManagerBase {

    /**
     * Gets the singleton instance.
     *
     * @return The singleton instance
     * @throws IllegalStateException if no instance has been initialized
     */
    public static WorkManagerBase getInstance() {
        // A null here means no instance exists yet. Throwing at this point gives a clear message
        // instead of a NullPointerException at some later call.
        WorkManagerBase instance = ee.b();
        if (instance == null) {
            throw new IllegalStateException("WorkManager is not initialized properly.  The most "
                    + "likely cause is that you disabled WorkManagerInitializer in your manifest "
                    + "but forgot to call WorkManager#initialize in your Application#onCreate or a "
                    + "ContentProvider.");
        }
        return instance;
    }

    /**
     * Enqueues a single work request under the given unique name.
     *
     * @param uniqueWorkName The name used to uniquely identify this work request
     * @param policy         The policy applied to work already queued under that name
     * @param workRequest    The work request to enqueue
     * @return The operation for this request
     */
    public od enqueueUniqueWork(String uniqueWorkName, jd policy, nd workRequest) {
        // The single request is wrapped as a one-element list.
        List<nd> requests = Collections.singletonList(workRequest);
        // This cast assumes every concrete subclass is ee; any other subclass throws
        // ClassCastException here.
        ee workManager = (ee) this;
        // The operation returned to the caller comes from a() on the newly built be.
        return new be(workManager, uniqueWorkName, policy, requests).a();
    }

    public abstract od enqueueUniquePeriodicWork(
            String uniqueWorkName,
            id conflictPolicy,
            pd workRequest);

    // Work info lookups

    public abstract fy<List<sd>> getWorkInfosByTag(
            String tag);

    public abstract fy<List<sd>> getWorkInfosForUniqueWork(
            String name);

    public abstract fy<sd> getWorkInfoById(UUID id);

    // Cancellation methods

    public abstract od cancelWorkById(String uuid);

    public abstract od cancelAllWork();
}
