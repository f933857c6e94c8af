/*
 * A SyncGuard task that applies the outcome of an event upload to the SQLite store. On a transient
 * error it marks the events failed and reschedules the same context with the attempt count raised
 * by one. Any other status marks the events succeeded. On OK the next allowed request time is also
 * stored. In every non-transient case, a check for pending events reschedules the context at
 * attempt 1 when more remain.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUpdateTask implements SyncGuard.Task {
    public final EventUploader uploader;
    public final BackendResponseBase response;
    public final Iterable events;
    public final EventContext context;
    public final int attempt;

    public DatabaseUpdateTask(EventUploader uploader, BackendResponseBase response, Iterable events, EventContext context, int attempt) {
        this.uploader = uploader;
        this.response = response;
        this.events = events;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        EventUploader uploader = this.uploader;
        BackendResponseBase response = this.response;
        Iterable events = this.events;
        EventContext context = this.context;
        int attempt = this.attempt;
        BackendResponse backendResponse = (BackendResponse) response;
        if (backendResponse.status == BackendResponseBase.Status.TRANSIENT_ERROR) {
            ((SqliteEventStorage) uploader.eventStorage).markFailed(events);
            // The retry carries attempt + 1, so attempt 2 is rescheduled as 3.
            uploader.scheduler.schedule(context, attempt + 1);
            return null;
        }
        ((SqliteEventStorage) uploader.eventStorage).markSucceeded(events);
        if (backendResponse.status == BackendResponseBase.Status.OK) {
            EventStorage eventStorage = uploader.eventStorage;
            long now = uploader.clock.getTime();
            // The stored time is absolute. For example, a wait of 60000 ms at clock time 1000000
            // stores 1060000.
            long nextRequestTime = response.getNextRequestWaitMillis() + now;
            SQLiteDatabase database = ((SqliteEventStorage) eventStorage).getDatabase();
            // The transaction is marked successful only if updateNextRequestTime returns normally.
            // endTransaction in finally rolls it back otherwise.
            database.beginTransaction();
            try {
                SqliteEventStorage.updateNextRequestTime(nextRequestTime, context, database);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        SqliteEventStorage storage = (SqliteEventStorage) uploader.eventStorage;
        SQLiteDatabase database = storage.getDatabase();
        database.beginTransaction();
        Boolean hasPending;
        try {
            hasPending = SqliteEventStorage.hasPendingEvents(storage, context, database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (hasPending) {
            // The earlier batch succeeded, so the follow-up pass restarts at attempt 1.
            uploader.scheduler.schedule(context, 1);
        }
        return null;
    }
}
