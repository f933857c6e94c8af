package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.raw.EchoResponse;

import okhttp3.Request;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sends the echo request through the client's SyncRestClient. It keeps the client so that the
 * nested parser can reach its jsonParser.
 */
public final class SyncEchoClient$executeCall$1 extends Lambda<QTry<EchoResponse, ElnezoError>> implements Function1<Request, QTry<EchoResponse, ElnezoError>> {
   public final SyncEchoClient this$0;

   @Override
   public final QTry<EchoResponse, ElnezoError> invoke(Request request) {
      if(request == null) {
         Intrinsics.checkNotNullParameter(null, "request");
         throw null;
      } else {
         return this.this$0.syncApiHelper.executeSyncCall(request, new SyncEchoClient$executeCall$1$1(this));
      }
   }

   public SyncEchoClient$executeCall$1(SyncEchoClient client) {
      super(1);
      this.this$0 = client;
   }
}
