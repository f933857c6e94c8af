/*
 * Static helpers with no shared state, mostly for building text, plus a few numeric and Android
 * helpers. The string helpers take their pieces in order and do one of three things: return a new
 * String, return a new StringBuilder for the caller to extend, or append into a builder the caller
 * owns. The int capacity argument of the concat and newBuilderWithCapacity methods only pre-sizes
 * the builder and never shows up in the output.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

import org.xmlpull.v1.XmlPullParser;

public class ProtoHelper {
    /**
     * Adds base to the raw IEEE bits and multiplies, with int overflow wrapping. For example, 1.0f
     * has bits 1065353216; with base 0 and multiplier 31 the result wraps to -1333788672.
     * floatToIntBits maps every NaN to one value, and it keeps 0.0f and -0.0f apart.
     */
    public static int hashFloat(float value, int base, int multiplier) {
        return multiplier * (base + Float.floatToIntBits(value));
    }

    /**
     * Evaluates left to right with int math: value*numerator first, where it can overflow, then a
     * truncating division, then the offset. For example, (7, 3, 2, 10) gives 21/2 = 10, plus 10 =
     * 20. A denominator of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return offset + value * numerator / denominator;
    }

    /**
     * Appends into the caller's builder. Looper.myLooper returns null on a thread that has no
     * prepared Looper.
     */
    public static Looper appendThreadIdAndGetLooper(StringBuilder builder, String suffix) {
        builder.append(Thread.currentThread().getId());
        builder.append(suffix);
        return Looper.myLooper();
    }

    /**
     * The parcel is recycled before returning, so the caller must not read it or recycle it again
     * afterwards.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * For example, (16, 5, "px") gives "5px"; the 16 only sizes the builder.
     */
    public static String concatIntIntString(int capacity, int value, String suffix) {
        return new StringBuilder(capacity).append(value).append(suffix).toString();
    }

    public static String concatIntStringInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concatIntStringIntStringInt(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatIntStringString(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatIntStringStringString(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStringLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatStringFragmentString(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStringString(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns the builder's whole content, including any text it already held. For example, a
     * builder holding "w=" with value 3 and suffix ";" gives "w=3;".
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends the parser's getPositionDescription text ahead of the suffix and returns the whole
     * builder content.
     */
    public static String appendPositionAndString(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithCapacity(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    /**
     * Returns the builder so calls can chain; AlarmDatabase and TaskRunner build their SQL and
     * text this way.
     */
    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Converting through String.valueOf turns a null Integer into the text "null" rather than
     * throwing. The whole builder content is then logged through DebugLog with the given context
     * and tag.
     */
    public static void appendAndLog(Integer value, StringBuilder builder, Context context, String tag) {
        builder.append(String.valueOf(value));
        DebugLog.log(context, tag, builder.toString());
    }

    /**
     * The column goes in through append(Object), which uses its string form, followed by the three
     * strings in order.
     */
    public static void appendItemAndStrings(StringBuilder builder, RoutineDatabase.RoutineColumn routineColumn, String first, String second, String third) {
        builder.append(routineColumn);
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * The separator is appended as a character, not as its numeric code.
     */
    public static void appendStringCharString(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static void appendFlag(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        builder.toString();
    }

    public static StringBuilder newBuilderStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderStringString(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void buildIntStringString(int capacity, String first, String second) {
        new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static void buildIntStringStringString(int capacity, String first, String second, String third) {
        new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static void buildStringInt(String prefix, int value) {
        String result = prefix + value;
    }

    public static void buildStringStringString(String first, String second, String third) {
        String result = first + second + third;
    }

    /**
     * String.valueOf turns null into "null", so (null, 2) gives 6 and ("ab", 3) gives 5.
     */
    public static int lengthPlusInt(String text, int extra) {
        return String.valueOf(text).length() + extra;
    }

    public static void buildStringPair(String first, String second) {
        String result = first + second;
    }
}
