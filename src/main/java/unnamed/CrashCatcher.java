package unnamed;

/** Hands uncaught exceptions to the reporter, then to the handler that was there before. */
public class CrashCatcher implements Thread.UncaughtExceptionHandler {
    public static CrashCatcher instance;
    public final CrashReporter reporter;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashCatcher(CrashReporter reporter) {
        this.reporter = reporter;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        reporter.report(thread, error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
