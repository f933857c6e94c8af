/*
 * Creates threads that each set their own Android scheduling priority before running the given
 * task. The priority is fixed and clamped when the factory is built, and every thread gets the
 * same name.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Basic {@code ThreadFactory} that produces {@code Thread} objects with a
 * custom priority
 *
 */
public class MeasurementThreadFactory implements ThreadFactory {

    public final int priority;

    public MeasurementThreadFactory(int priority) {

        // Values below 1 or above THREAD_PRIORITY_BACKGROUND both fall back to
        // THREAD_PRIORITY_BACKGROUND, so only 1 up to that constant is kept as given.
        if (priority < 1) {
            this.priority = Process.THREAD_PRIORITY_BACKGROUND;
        } else if (priority > Process.THREAD_PRIORITY_BACKGROUND) {
            this.priority = Process.THREAD_PRIORITY_BACKGROUND;
        } else {
            this.priority = priority;
        }
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs inside the new thread because Process.setThreadPriority applies to the
                    // calling thread; any failure is ignored and the task still runs.
                    Process.setThreadPriority(priority);
                } catch (Throwable ignored) {
                }
                runnable.run();
            }
        };
        Thread thread = new Thread(wrapperRunnable);
        thread.setName("MEASUREMENT_THREAD");
        return thread;
    }
}
