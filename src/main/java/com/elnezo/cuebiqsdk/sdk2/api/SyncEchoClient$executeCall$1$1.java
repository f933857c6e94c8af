package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.raw.EchoResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Parses the echo body with the client's jsonParser and returns that QTry, success or failure, as
 * it is.
 */
public final class SyncEchoClient$executeCall$1$1 extends Lambda<QTry<EchoResponse, ElnezoError>> implements Function1<String, QTry<EchoResponse, ElnezoError>> {
   public final SyncEchoClient$executeCall$1 this$0;

   @Override
   public final QTry<EchoResponse, ElnezoError> invoke(String response) {
      if(response == null) {
         Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      } else {
         return this.this$0.this$0.jsonParser.fromJsonToObject(response, EchoResponse.class);
      }
   }

   public SyncEchoClient$executeCall$1$1(SyncEchoClient$executeCall$1 outer) {
      super(1);
      this.this$0 = outer;
   }
}
