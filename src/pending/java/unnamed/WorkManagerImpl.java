package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.ForceStopRunnable;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide work manager holding the database, schedulers, processor and executors; instances
 * come from initialize.
 */
public class WorkManagerImpl extends WorkManagerBase {
    public static WorkManagerImpl defaultInstance = null;
    public static WorkManagerImpl fallbackInstance = null;
    public static final Object lock = new Object();
    public Context appContext;
    public ExecutorConfig configuration;
    public TaskExecutor workTaskExecutor;
    public WorkDatabase workDatabase;
    public List<MessageDispatcher> schedulers;
    public WorkProcessor processor;
    public WorkPreferences preferenceUtils;
    public boolean forceStopped;
    public BroadcastReceiver.PendingResult pendingResult;
    
    public WorkManagerImpl(Context context, final ExecutorConfig configuration, final TaskExecutor workTaskExecutor) {
        // The test-configuration resource flag is passed along when the work database is created.
        final boolean testBuild = context.getResources().getBoolean(BoolResources.workmanager_test_configuration);
        Collections.newSetFromMap(new IdentityHashMap<MessageDispatcher, Boolean>());
        final Context applicationContext = context.getApplicationContext();
        final WorkDatabase create = WorkDatabase.a(applicationContext, testBuild);
        Logger.setInstance(new Logger.DefaultLogger(configuration.minimumLoggingLevel));
        // Both schedulers receive this instance while its fields are still unset.
        final List<MessageDispatcher> schedulers = Arrays.asList(new MessageDispatcher[]{Schedulers.createScheduler(applicationContext, this), new InProcessScheduler(applicationContext, this)});
        final WorkProcessor processor = new WorkProcessor(context, configuration, workTaskExecutor, create, schedulers);
        // appContext is assigned here and also captured for the force-stop check.
        final Context forceStopContext = this.appContext = context.getApplicationContext();
        this.configuration = configuration;
        this.workTaskExecutor = workTaskExecutor;
        this.workDatabase = create;
        this.schedulers = schedulers;
        this.processor = processor;
        this.preferenceUtils = new WorkPreferences(this.appContext);
        // The force-stop check is queued on the background executor last, after every field is
        // set.
        this.forceStopped = false;
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(new ForceStopRunnable(forceStopContext, this));
    }
    
    /**
     * Throws only when both instances exist. After the first call both are set, so a second call
     * throws; otherwise fallbackInstance is built if needed and becomes defaultInstance.
     */
    public static void initialize(final Context context, final ExecutorConfig executorConfig) {
        synchronized (WorkManagerImpl.lock) {
            if (WorkManagerImpl.defaultInstance != null && WorkManagerImpl.fallbackInstance != null) {
                throw new IllegalStateException("WorkManager is already initialized.  Did you try to initialize it manually without disabling WorkManagerInitializer? See WorkManager#initialize(Context, Configuration) or the class levelJavadoc for more information.");
            }
            if (WorkManagerImpl.defaultInstance == null) {
                Context applicationContext = context.getApplicationContext();
                if (WorkManagerImpl.fallbackInstance == null) {
                    WorkManagerImpl.fallbackInstance = new WorkManagerImpl(applicationContext, executorConfig, new DefaultTaskExecutor());
                }
                WorkManagerImpl.defaultInstance = WorkManagerImpl.fallbackInstance;
            }
        }
    }
    
    /**
     * Prefers defaultInstance and falls back to fallbackInstance; if neither is set, returns null.
     */
    public static WorkManagerImpl getInstance() {
        synchronized (WorkManagerImpl.lock) {
            if (WorkManagerImpl.defaultInstance != null) {
                return WorkManagerImpl.defaultInstance;
            }
            return WorkManagerImpl.fallbackInstance;
        }
    }
    
    @Override
    public ResultFuture<List<WorkInfo>> getWorkInfosForUniqueWork(final String s) {
        // The query runs on the background executor, and the returned future completes later.
        final WorkInfoQuery query = WorkInfoQuery.forUniqueWork(this, s);
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(query);
        return query.future;
    }
    
    public void cancelUniqueWork(final String s) {
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(new WorkRunnable(this, s, null));
    }
    
    public void cancelAllWorkByTag(final String s) {
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(new StopWorkRunnable(this, s));
    }
    
    /**
     * Runs on the calling thread: SystemJobCleaner on API 23 and above, then the prune statement
     * in a transaction, then rescheduling.
     */
    public void pruneWork() {
        if (Build.VERSION.SDK_INT >= 23) {
            SystemJobCleaner.cleanUp(this.appContext);
        }
        final WorkStateDao dao = (WorkStateDao) this.workDatabase.d();
        // The statement is acquired before the transaction and released in finally, so it returns
        // to the pool even when the update fails.
        final SqlStatement acquire = dao.pruneStatement.acquire();
        dao.database.beginTransaction();
        final SqliteStatementWrapper statement = (SqliteStatementWrapper) acquire;
        try {
            statement.executeUpdate();
            dao.database.setTransactionSuccessful();
        }
        finally {
            dao.database.endTransaction();
            dao.pruneStatement.release(acquire);
        }
        // Reached only when the prune succeeded, because an exception skips it.
        Schedulers.schedule(this.configuration, this.workDatabase, this.schedulers);
    }
    
    @Override
    public ResultFuture<List<WorkInfo>> getWorkInfosByTag(final String s) {
        final WorkInfoQuery query = WorkInfoQuery.forTag(this, s);
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(query);
        return query.future;
    }
    
    public void setForceStopped() {
        // Shares the lock with setReschedulePendingResult, so a pending result is finished once,
        // whichever call comes first.
        synchronized (WorkManagerImpl.lock) {
            this.forceStopped = true;
            if (this.pendingResult != null) {
                this.pendingResult.finish();
                this.pendingResult = null;
            }
        }
    }
    
    public Result2 enqueue(final String s, final ConflictPolicy conflictPolicy, final BackoffWorkRequest backoffWorkRequest) {
        // Any policy other than KEEP maps to REPLACE.
        return new UniqueWorkEnqueuer(this, s, (conflictPolicy == ConflictPolicy.KEEP) ? ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE, Collections.singletonList(backoffWorkRequest)).enqueue();
    }
    
    @Override
    public Result2 cancelWorkById(final String s) {
        // The operation is returned at once, and the cancellation runs later on the background
        // executor.
        final CancelByIdRunnable runnable = CancelByIdRunnable.create(s, this);
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(runnable);
        return runnable.operation;
    }
    
    @Override
    public Result2 cancelAllWork() {
        // The callback is returned before the task runs on the background executor.
        final DatabaseWriteTask databaseWriteTask = new DatabaseWriteTask(this);
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(databaseWriteTask);
        return databaseWriteTask.callback;
    }
    
    @Override
    public ResultFuture<WorkInfo> getWorkInfoById(final UUID uuid) {
        final WorkInfoQuery query = WorkInfoQuery.forId(this, uuid);
        ((DefaultTaskExecutor) this.workTaskExecutor).backgroundExecutor.execute(query);
        return query.future;
    }
    
    public void setReschedulePendingResult(final BroadcastReceiver.PendingResult pendingResult) {
        synchronized (WorkManagerImpl.lock) {
            this.pendingResult = pendingResult;
            // Already force-stopped, so the new result is finished at once rather than kept.
            if (this.forceStopped) {
                this.pendingResult.finish();
                this.pendingResult = null;
            }
        }
    }
}
