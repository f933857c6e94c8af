package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;

import okhttp3.HttpUrl;
import okhttp3.Request;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SyncLocationStatusClient$buildRequest$3 extends Lambda<Request> implements Function1<Request.Builder, Request> {
   public final String $gaid;
   public final String $packageName;

   @Override
   public final Request invoke(Request.Builder builder) {
      // The segments are taken as already encoded, so a '/' in gaid or packageName adds an extra
      // path segment; for example, gaid "x/y" gives devices/x/y/permissions/...
      HttpUrl url = ApiConfiguration.baseUrl("api.sdk-backend.example").newBuilder().addEncodedPathSegments(new StringBuilder("devices/").append(this.$gaid).append("/permissions/locationservices/platform/ANDROID/package/").append(this.$packageName).toString()).build();
      return builder.url(url).build();
   }

   public SyncLocationStatusClient$buildRequest$3(String gaid, String packageName) {
      super(1);
      this.$gaid = gaid;
      this.$packageName = packageName;
   }
}
