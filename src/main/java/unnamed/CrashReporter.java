package unnamed;

import android.util.Log;

/** Reports SDK crashes; there is no crash server here, so a report goes to the log. */
public class CrashReporter {
    public static CrashReporter instance;

    public void report(Thread thread, Throwable error) {
        Log.e("RaltaTiaCrash", "uncaught in " + thread.getName(), error);
    }
}
