/*
 * Prunes all entries through the store returned by pruneWork and reports SUCCESS. Anything thrown
 * is reported as a Failure, including a ClassCastException when the store is not a
 * WorkStateDao_Impl.
 */
package unnamed;

public class DatabaseWriteTask implements Runnable {


    public final EventDispatcher callback;
    public final WorkManagerImpl source;

    public DatabaseWriteTask(WorkManagerImpl source) {
        this.source = source;
        this.callback = new EventDispatcher();
    }

    @Override
    public void run() {
        try {
            WorkSpecStore workSpecDao = source.workDatabase.pruneWork();
            ((WorkStateDao_Impl) workSpecDao).pruneAll();
            callback.dispatch(Result2.SUCCESS);
        } catch (Throwable throwable) {
            callback.dispatch(new Result2.Outcome.Failure(throwable));
        }
    }
}
