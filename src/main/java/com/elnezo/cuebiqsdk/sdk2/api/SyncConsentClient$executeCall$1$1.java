package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Response parser for the consent call. Any non-null body, even an empty one, maps to success with
 * Unit, so the content is never read.
 */
public final class SyncConsentClient$executeCall$1$1 extends Lambda<QTry<Unit, ElnezoError>> implements Function1<String, QTry<Unit, ElnezoError>> {
   public static final SyncConsentClient$executeCall$1$1 INSTANCE = new SyncConsentClient$executeCall$1$1();

   @Override
   public final QTry<Unit, ElnezoError> invoke(String response) {
      if(response == null) {
         Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      } else {
         return QTry.Companion.success(Unit.INSTANCE);
      }
   }

   public SyncConsentClient$executeCall$1$1() {
      super(1);
   }
}
