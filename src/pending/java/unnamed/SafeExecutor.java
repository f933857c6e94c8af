/*
 * Executor wrapper that runs each task on the delegate inside a SafeRunnable. An Exception thrown
 * by the task is caught and reported through Utils.logError("Executor") instead of leaving run();
 * Errors are not caught.
 */
package unnamed;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
  public final Executor delegate;

  public SafeExecutor(Executor executor) {
    this.delegate = executor;
  }

  @Override
  public void execute(Runnable runnable) {
    delegate.execute(new SafeRunnable(runnable));
  }

  public static class SafeRunnable implements Runnable {
    public final Runnable delegate;

    public SafeRunnable(Runnable delegate) {
      this.delegate = delegate;
    }

    @Override
    public void run() {
      try {
        delegate.run();
      } catch (Exception e) {
        Utils.logError("Executor");
      }
    }
  }
}
