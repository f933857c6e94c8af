/*
 * Applies a read-modify-write to the SDK status held by an SDKStatusAccessor and returns whatever
 * the accessor's write returns.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SDKStatusAccessorKt {
   public static final QTry<Unit, ElnezoError> modify(SDKStatusAccessor accessor, Function1<? super SDKStatus, SDKStatus> transform) {
      if(accessor == null) {
         Intrinsics.checkNotNullParameter(null, "$this$modify");
         throw null;
      } else if(transform == null) {
         Intrinsics.checkNotNullParameter(null, "transform");
         throw null;
      } else {
         // Reads the current status, passes it through transform, and writes the transformed
         // status; a failed write reaches the caller as the set result.
         return accessor.set(transform.invoke(accessor.get()));
      }
   }
}
