package unnamed;

import android.os.Looper;

/** Builders of the SDK's log strings. */
public final class ExceptionMessages {
    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void append(StringBuilder builder, String first, char separator, String second) {
        builder.append(first).append(separator).append(second);
    }

    public static Looper appendThreadInfo(StringBuilder builder, String suffix) {
        builder.append(Thread.currentThread().getId()).append(suffix);
        return Looper.myLooper();
    }

    public static String appendBooleanAndString(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static StringBuilder newBuilderWithLong(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
