/*
 * Holds one process-wide executor, created on the first getInstance call through a holder class,
 * and submits runnables to it. The pool has no core threads, a SynchronousQueue and an upper bound
 * of twice the processor count plus one, so each task goes straight to an idle or new thread.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    /**
     * With 4 processors this is 9 threads.
     */
    public static final int MAX_POOL_SIZE
            = 2 * Runtime.getRuntime().availableProcessors() + 1;
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    public final ThreadPoolExecutor executor;

    public ThreadPoolManager() {
        // When all threads at the maximum are busy, the handoff fails and submit throws
        // RejectedExecutionException; idle threads end after 60 s, so the pool can shrink to zero.
        executor = new ThreadPoolExecutor(
                0, MAX_POOL_SIZE,
                60L, KEEP_ALIVE_UNIT,
                new SynchronousQueue<Runnable>(),
                new MeasurementThreadFactory(10)
        );
    }

    /**
     * Holder class that holds the instance of ThreadPoolManager.
     */
    public static final class ThreadPoolHolder {
        public static final ThreadPoolManager instance = new ThreadPoolManager();
    }

    /**
     * Access method to get the instance.
     *
     * @return the instance of ThreadPoolManager
     */
    public static ThreadPoolManager getInstance() {
        return ThreadPoolHolder.instance;
    }

    public void execute(Runnable runnable) {

        StringBuilder builder = new StringBuilder();
        builder.append("start() called with: runnable = [");
        builder.append(runnable);
        builder.append("] From thread: ");
        builder.append(ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [")
                == Looper.getMainLooper()).append("]").toString();

        // A rejected or null runnable is dropped silently, and exceptions thrown by a task are
        // kept in the Future that submit returns.
        try {
            String messageBefore = "[before] Pool size: " + executor.getPoolSize()
                    + " corePoolSize: " + executor.getCorePoolSize()
                    + " Active threads: " + executor.getActiveCount();
            executor.submit(runnable);

            String messageAfter = "[after ] Pool size: " + executor.getPoolSize()
                    + " corePoolSize: " + executor.getCorePoolSize()
                    + " Active threads: " + executor.getActiveCount();
        } catch (RejectedExecutionException  | NullPointerException ignored) {
        }
    }
}
