package com.elnezo.cuebiqsdk.sdk2.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the serialized consent JSON as a request body.
 */
public final class SyncConsentClient$buildRequest$1 extends Lambda<RequestBody> implements Function1<String, RequestBody> {
   public static final SyncConsentClient$buildRequest$1 INSTANCE = new SyncConsentClient$buildRequest$1();

   @Override
   public final RequestBody invoke(String json) {
      if(json == null) {
         Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      } else {
         // This fixed type string always parses, and its charset makes RequestBody.create encode
         // the JSON as UTF-8.
         MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
         return RequestBody.create(mediaType, json);
      }
   }

   public SyncConsentClient$buildRequest$1() {
      super(1);
   }
}
