package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.model.raw.EchoResponse;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns the parsed echo response into the IpAddress model. It runs only when both the call and the
 * parsing succeeded.
 */
public final class SyncEchoClient$executeCall$2 extends Lambda<IpAddress> implements Function1<EchoResponse, IpAddress> {
   public static final SyncEchoClient$executeCall$2 INSTANCE = new SyncEchoClient$executeCall$2();

   @Override
   public final IpAddress invoke(EchoResponse response) {
      if(response == null) {
         Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      } else {
         return response.fromRawToModel();
      }
   }

   public SyncEchoClient$executeCall$2() {
      super(1);
   }
}
