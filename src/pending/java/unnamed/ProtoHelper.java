/*
 * Adds a size reported by external helpers for a tagged value to a caller's running total. Also
 * reads a float from raw int bits and builds a RemoteException after handing the message and cause
 * to an external call.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzbfa;

import java.io.IOException;

/**
 * The rest of ProtoHelper (src/main/java/unnamed/ProtoHelper.java): the methods that need the ads
 * internals zzane/zzbfa or the VR SDK's hl/hm, which no registry serves. Nothing calls them.
 */
public class ProtoHelper {
    public static int sizeOfIntWithTag(int tag, int first, int second) {
        return second + com.google.vr.sdk.deps.hm.b(tag) + first;
    }

    public static int sizeOfBoolean(Boolean value, int tag, int first, int second) {
        // Unboxing makes a null value throw NullPointerException, although the value plays no part
        // in the sum.
        value.booleanValue();
        return first + com.google.vr.sdk.deps.hm.b(tag) + second;
    }

    public static int sizeOfInteger(Integer value, int tag, int extra) {
        return extra + zzbfa.zzq(tag, value);
    }

    public static RemoteException newRemoteException(String message, Throwable throwable) {
        zzane.zzb(message, throwable);
        // The returned exception has no message or cause; both go only to zzane.zzb.
        return new RemoteException();
    }

    public static int sizeOfLong(Long value, int tag, int extra) {
        return extra + zzbfa.zzd(tag, value);
    }

    public static Float readFloat(com.google.vr.sdk.deps.hl reader) throws IOException {
        // Reinterprets the int bits as a float, so 0x3F800000 reads as 1.0f.
        return Float.valueOf(Float.intBitsToFloat(reader.g()));
    }

    public static int sizeOfIntegerField(Integer value, int tag, int extra) {
        return extra + com.google.vr.sdk.deps.hm.b(tag, value.intValue());
    }

    public static int sizeOfLongField(Long value, int tag, int extra) {
        return extra + com.google.vr.sdk.deps.hm.b(tag, value.longValue());
    }
}
