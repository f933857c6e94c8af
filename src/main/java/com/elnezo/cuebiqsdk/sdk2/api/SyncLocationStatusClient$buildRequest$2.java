package com.elnezo.cuebiqsdk.sdk2.api;

import okhttp3.Request;
import okhttp3.RequestBody;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SyncLocationStatusClient$buildRequest$2 extends Lambda<Request.Builder> implements Function1<RequestBody, Request.Builder> {
   public final String $appKey;

   @Override
   public final Request.Builder invoke(RequestBody body) {
      // Every status call is a POST with the app key in this header. The URL is added by the next
      // step.
      return (new Request.Builder()).post(body).header("x-beintoo-auth", this.$appKey);
   }

   public SyncLocationStatusClient$buildRequest$2(String appKey) {
      super(1);
      this.$appKey = appKey;
   }
}
