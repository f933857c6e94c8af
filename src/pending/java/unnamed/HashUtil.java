package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

/**
 * Hashing helpers and list interfaces.
 */
public final class HashUtil {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        byte[] emptyBytes = EMPTY_BYTES;
        ByteReader.forArray(emptyBytes, 0, emptyBytes.length);
    }

    /**
     * Combines into {@code h} each byte of {@code b} that starts at offset
     * {@code o} and has a length of {@code l}.
     *
     * @param h hash code to combine into.
     * @param b the array of bytes.
     * @param o the beginning index (inclusive).
     * @param l the total length to be included.
     * @return the combined hash code of the original {@code h} and {@code b}
     */
    public static int combineHash(int h, byte[] b, int o, int l) {
        // Requires o + l <= b.length, otherwise b[i] throws. When l <= 0, h is returned unchanged.
        for (int i = o; i < (o + l); i++) {
            // Bytes are signed, so values above 127 add negative amounts, and overflow wraps. For
            // example, h=1 with bytes {2,3} gives 33, then 1026.
            h = (h * 31) + b[i];
        }
        return h;
    }

    public interface Checkable {
    }

    public interface TypedRequirement<T extends Checkable> {
    }

    public interface ProtoList<E> extends List<E>, RandomAccess {
        public abstract ProtoList<E> mutableCopyWithCapacity(int z);
    }

    public interface IntegerList extends ProtoList<Integer> {

    }

    public interface BooleanList extends ProtoList<Boolean> {

    }

    public interface LongList extends ProtoList<Long> {

    }

    public interface DoubleList extends ProtoList<Double> {

    }

    public interface FloatList extends ProtoList<Float> {

    }

    /**
     * XORs the high and low 32 bits, the same as Long.hashCode.
     */
    public static int hashLong(long n) { return (int) (n ^ (n >>> 32)); }

    /**
     * Uses the same constants as Boolean.hashCode, so results agree with boxed Booleans.
     */
    public static int hashBoolean(boolean b) { return b ? 1231 : 1237; }

}
