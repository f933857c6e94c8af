/*
 * Posts a known location-permission status for one device and app package to the backend as JSON.
 * executeCall rejects null arguments and turns the status into a LocationStatusRaw. buildRequest
 * serialises that object with the JsonParser and threads the string through JsonBody,
 * PostWithAppKey and LocationStatusUrl into an OkHttp Request. The RestClient then runs the
 * request with SyncRestClient's ignoreServerOutput parser, so a success carries only Unit.
 * Companion.standard wires a SyncRestClient and a Gson-based parser.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.LocationStatusRaw;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SyncLocationStatusClient {
   /**
    * Accepts any RestClient implementation; standard supplies a SyncRestClient.
    */
   public final RestClient syncApiHelper;
   public final JsonParser jsonParser;
   public static final SyncLocationStatusClient.Companion Companion = new SyncLocationStatusClient.Companion((DefaultConstructorMarker)null);

   /**
    * Takes only LocationStatus.Known. Returns Unit on success and an ElnezoError when
    * serialisation or the RestClient fails; a null argument throws instead.
    */
   public final QTry<Unit, ElnezoError> executeCall(LocationStatus.Known locationStatus, String gaid, String packageName, String appKey) {
      // Sends the built request; the server's response body is ignored.
      class ExecuteCallFunction extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Request, QTry<Unit, ElnezoError>> {
         @Override
         public final QTry<Unit, ElnezoError> invoke(Request request) {
            if(request == null) {
               Intrinsics.checkNotNullParameter(null, "it");
               throw null;
            } else {
               // The body is discarded through the shared
               // SyncRestClient.Companion.ignoreServerOutput parser rather than a parser local to
               // this class.
               return SyncLocationStatusClient.this.syncApiHelper.executeSyncCall(request, SyncRestClient.Companion.ignoreServerOutput());
            }
         }

         ExecuteCallFunction() {
            super(1);
         }
      }

      // Arguments are checked in parameter order; the first null one throws an exception naming
      // it, before any serialisation or network work.
      if(locationStatus == null) {
         Intrinsics.checkNotNullParameter(null, "locationStatus");
         throw null;
      } else if(gaid == null) {
         Intrinsics.checkNotNullParameter(null, "gaid");
         throw null;
      } else if(packageName == null) {
         Intrinsics.checkNotNullParameter(null, "packageName");
         throw null;
      } else if(appKey == null) {
         Intrinsics.checkNotNullParameter(null, "appKey");
         throw null;
      } else {
         // Only the status goes into the JSON body; gaid and packageName go into the URL, and
         // appKey goes into a header.
         LocationStatusRaw statusRaw = LocationStatusRaw.Companion.fromLocationService(locationStatus);
         // The call runs only if buildRequest produced a Request.
         return this.buildRequest(statusRaw, gaid, packageName, appKey).flatMap(new ExecuteCallFunction());
      }
   }

   private final QTry<Request, ElnezoError> buildRequest(LocationStatusRaw statusRaw, String gaid, String packageName, String appKey) {
      // The steps must run in this order: JSON string, then a UTF-8 JSON RequestBody, then a POST
      // builder with the app key header, then the Request; the URL step goes last because it calls
      // build().
      return this.jsonParser.fromObjectToJson(statusRaw, LocationStatusRaw.class)
            .map(JsonBody.INSTANCE)
            .map(new PostWithAppKey(appKey))
            .map(new LocationStatusUrl(gaid, packageName));
   }

   /**
    * Static forwarder to Companion.standard for Java callers.
    */
   public static final SyncLocationStatusClient standard(OkHttpClient okHttpClient) {
      return Companion.standard(okHttpClient);
   }

   public SyncLocationStatusClient(RestClient syncApiHelper, JsonParser jsonParser) {
      if(syncApiHelper == null) {
         Intrinsics.checkNotNullParameter(null, "syncApiHelper");
         throw null;
      } else if(jsonParser == null) {
         Intrinsics.checkNotNullParameter(null, "jsonParser");
         throw null;
      } else {
         this.syncApiHelper = syncApiHelper;
         this.jsonParser = jsonParser;
      }
   }

   public static final class Companion {
      /**
       * Builds a SyncRestClient on the given OkHttpClient and parses with Utils.GSON through a
       * ElnezoGsonParser.
       */
      public final SyncLocationStatusClient standard(OkHttpClient okHttpClient) {
         if(okHttpClient == null) {
            Intrinsics.checkNotNullParameter(null, "okHttpClient");
            throw null;
         } else {
            SyncRestClient restClient = new SyncRestClient(okHttpClient);
            Gson gson = Utils.GSON;
            Intrinsics.checkExpressionValueIsNotNull(gson, "Utils.GSON");
            JsonParser parser = new ElnezoGsonParser(gson);
            return new SyncLocationStatusClient(restClient, parser);
         }
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Marks the serialised status as UTF-8 JSON.
    */
   static final class JsonBody extends Lambda<RequestBody> implements Function1<String, RequestBody> {
      public static final JsonBody INSTANCE = new JsonBody();

      @Override
      public final RequestBody invoke(String json) {
         if(json == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         } else {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            return RequestBody.create(mediaType, json);
         }
      }

      public JsonBody() {
         super(1);
      }
   }

   static final class PostWithAppKey extends Lambda<Request.Builder> implements Function1<RequestBody, Request.Builder> {
      public final String appKey;

      @Override
      public final Request.Builder invoke(RequestBody body) {
         // Each request is a POST that carries the app key in the auth header; the next step sets
         // the URL.
         return (new Request.Builder()).post(body).header("x-beintoo-auth", this.appKey);
      }

      public PostWithAppKey(String appKey) {
         super(1);
         this.appKey = appKey;
      }
   }

   static final class LocationStatusUrl extends Lambda<Request> implements Function1<Request.Builder, Request> {
      public final String gaid;
      public final String packageName;

      @Override
      public final Request invoke(Request.Builder builder) {
         // For gaid "abc" and package "com.app", the path under the configured base URL is
         // devices/abc/permissions/locationservices/platform/ANDROID/package/com.app. The text is
         // added as already encoded and is split on '/', so a slash in gaid or packageName yields
         // extra segments.
         HttpUrl url = ApiConfiguration.baseUrl("api.sdk-backend.example").newBuilder().addEncodedPathSegments(new StringBuilder("devices/").append(this.gaid).append("/permissions/locationservices/platform/ANDROID/package/").append(this.packageName).toString()).build();
         return builder.url(url).build();
      }

      public LocationStatusUrl(String gaid, String packageName) {
         super(1);
         this.gaid = gaid;
         this.packageName = packageName;
      }
   }
}
