package unnamed;

import java.util.List;

/**
 * This class is a decorator. It hands every callback of the interface to the executor,
 * which then forwards it to the delegate.
 */
public class MainThreadCallbackProxy implements RoutineManager {
    public final RoutineManager delegate;
    public final ThreadPoolManager executor;

    public MainThreadCallbackProxy(ThreadPoolManager executor, RoutineManager delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void onStart() {
        // Each callback is wrapped in a ConfigDownloadTask whose onConfigDownloaded calls the
        // delegate. The caller returns as soon as the task is handed to the executor, before the
        // delegate runs.
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.onStart();
            }
        });
    }

    @Override
    public void onStop() {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.onStop();
            }
        });
    }

    @Override
    public void onFinish() {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.onFinish();
            }
        });
    }

    @Override
    public void onError(final RoutineRequest error) {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.onError(error);
            }
        });
    }

    @Override
    public void onNameSet(String s) {
        // This path uses the named StringDelegateTask, which reaches the delegate through this
        // proxy's delegate field.
        executor.execute(new StringDelegateTask(this, AppContext.context, s));
    }

    @Override
    public void onProgress(final Routine.Event progress, final String context) {
        // The arguments are captured as finals, so the delegate gets the values passed to this
        // call.
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.onProgress(progress, context);
            }
        });
    }

    @Override
    public void onIdsChanged(final List<String> ids) {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.onIdsChanged(ids);
            }
        });
    }

    @Override
    public void onCountChanged(final int count) {
        executor.execute(new ConfigDownloadTask(AppContext.context) {
            @Override
            public void onConfigDownloaded() {
                delegate.onCountChanged(count);
            }
        });
    }
}
