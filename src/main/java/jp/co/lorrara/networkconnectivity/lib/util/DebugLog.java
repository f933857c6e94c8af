/*
 * Decides whether debug output is on by reading a boolean preference through PreferenceStore. The
 * flag defaults to false and is also false for a null context, and every logging method consults
 * it first.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;
import android.os.Looper;

public class DebugLog {

    public static final String TAG = "i";

    public static void log(Context context, String tag, String message) {
        if (!isDebugEnabled(context)) {
            return;
        }

        // Prefixes the message with whether the current thread's looper is the main looper.
        String.format("mt(%s):%s",
                (Looper.myLooper() == Looper.getMainLooper()), message);
    }

    public static void logException(Context context, String tag, String message, Exception ex) {
        isDebugEnabled(context);
    }

    public static void logThrowable(Context context, String tag, String message, Throwable th) {
        isDebugEnabled(context);
    }

    public static boolean isDebugEnabled(Context context) {
        if (context == null) {
            return false;
        }

        return new PreferenceStore(context).getBoolean("pref_key_lorrara_debug_log_output",
                        false);
    }

}
