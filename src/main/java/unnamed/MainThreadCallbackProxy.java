/*
 * Implements RoutineManager by wrapping each call in a ConfigDownloadTask and handing it to the
 * ThreadPoolManager. The caller returns at once, and the delegate runs later, on whatever thread
 * and in whatever order the executor uses. Each task's onConfigDownloaded override forwards the
 * original arguments unchanged to the delegate; when that override is invoked is decided by
 * ConfigDownloadTask. removeRoutine uses the named StringDelegateTask instead of an anonymous
 * task, with the same effect.
 */
package unnamed;

import java.util.List;

/**
 * This class is a decorator. It hands every callback of the interface to the executor,
 * which then forwards it to the delegate.
 */
public class MainThreadCallbackProxy implements RoutineManager {
    public final RoutineManager delegate;
    /**
     * Receives every call as a task; the proxy does no routine work itself.
     */
    public final ThreadPoolManager executor;

    public MainThreadCallbackProxy(ThreadPoolManager executor, RoutineManager delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void resetAlarms() {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.resetAlarms();
            }
        });
    }

    @Override
    public void cancelJobs() {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.cancelJobs();
            }
        });
    }

    @Override
    public void reset() {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.reset();
            }
        });
    }

    @Override
    public void registerOrUpdateRoutine(final RoutineRequest error) {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.registerOrUpdateRoutine(error);
            }
        });
    }

    @Override
    public void removeRoutine(String s) {
        // The task reaches the delegate through this proxy's field. Calling removeRoutine on the
        // proxy itself would only queue another task.
        executor.execute(new StringDelegateTask(this, AppContext.context, s));
    }

    @Override
    public void performTasksForEvent(final MonitorScheduler.Event progress, final String routineName) {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.performTasksForEvent(progress, routineName);
            }
        });
    }

    @Override
    public void removeRoutines(final List<String> ids) {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.removeRoutines(ids);
            }
        });
    }

    @Override
    public void initialiseSdk(final int count) {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.initialiseSdk(count);
            }
        });
    }
}
