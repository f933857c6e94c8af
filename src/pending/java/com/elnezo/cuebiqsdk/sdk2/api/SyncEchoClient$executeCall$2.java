package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.model.raw.EchoResponse;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;

/**
 * Turns the parsed echo response into the IpAddress model. It runs only when both the call and the
 * parsing succeeded.
 */
public final class SyncEchoClient$executeCall$2 extends Lambda<IpAddress> implements Function1<EchoResponse, IpAddress> {
   public static final SyncEchoClient$executeCall$2 INSTANCE = new SyncEchoClient$executeCall$2();

   @Override
   public final IpAddress invoke(EchoResponse response) {
      if(response == null) {
         Intrinsics.throwParameterIsNullException("it");
         throw null;
      } else {
         return response.fromRawToModel();
      }
   }

   public SyncEchoClient$executeCall$2() {
      super(1);
   }
}
