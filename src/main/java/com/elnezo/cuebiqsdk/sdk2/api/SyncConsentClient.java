/*
 * Posts an answered regulation consent for one device and app package to the backend as JSON.
 * executeCall rejects null arguments and turns the consent plus the app, SDK, OS and locale
 * details into a RegulationConsentRaw. buildRequest serialises that object with the JsonParser and
 * feeds the string through JsonBody, PostWithAppKey and ConsentUrl to get an OkHttp Request. The
 * RestClient runs that request with IgnoreBody as the parser, so a success carries only Unit.
 * Companion.standard wires a SyncRestClient and a Gson-based parser.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.RegulationConsentRaw;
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

public final class SyncConsentClient {
   /**
    * Accepts any RestClient implementation; standard supplies a SyncRestClient built on an
    * OkHttpClient.
    */
   public final RestClient syncApiHelper;
   public final JsonParser jsonParser;
   /**
    * Created with a null marker, which the Companion constructor ignores.
    */
   public static final SyncConsentClient.Companion Companion = new SyncConsentClient.Companion((DefaultConstructorMarker)null);

   /**
    * Returns Unit on success and an ElnezoError when serialisation or the RestClient fails; a null
    * argument throws instead.
    */
   public final QTry<Unit, ElnezoError> executeCall(RegulationStatus.Answered regulationConsent, String gaid, String packageName, String appVersion, String sdkVersion, String osVersion, String locale, String appKey) {
      // Sends the built request; the server's response body is ignored.
      class ExecuteCallFunction extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Request, QTry<Unit, ElnezoError>> {
         @Override
         public final QTry<Unit, ElnezoError> invoke(Request request) {
            if(request == null) {
               Intrinsics.checkNotNullParameter(null, "it");
               throw null;
            } else {
               // IgnoreBody turns any non-null body into success, so a failure at this step can
               // only come from executeSyncCall itself.
               return SyncConsentClient.this.syncApiHelper.executeSyncCall(request, IgnoreBody.INSTANCE);
            }
         }

         ExecuteCallFunction() {
            super(1);
         }
      }

      // Arguments are checked in parameter order; the first null one throws an exception naming
      // it, before any serialisation or network work.
      if(regulationConsent == null) {
         Intrinsics.checkNotNullParameter(null, "regulationConsent");
         throw null;
      } else if(gaid == null) {
         Intrinsics.checkNotNullParameter(null, "gaid");
         throw null;
      } else if(packageName == null) {
         Intrinsics.checkNotNullParameter(null, "packageName");
         throw null;
      } else if(appVersion == null) {
         Intrinsics.checkNotNullParameter(null, "appVersion");
         throw null;
      } else if(sdkVersion == null) {
         Intrinsics.checkNotNullParameter(null, "sdkVersion");
         throw null;
      } else if(osVersion == null) {
         Intrinsics.checkNotNullParameter(null, "osVersion");
         throw null;
      } else if(locale == null) {
         Intrinsics.checkNotNullParameter(null, "locale");
         throw null;
      } else if(appKey == null) {
         Intrinsics.checkNotNullParameter(null, "appKey");
         throw null;
      } else {
         // Only the consent and the version, OS and locale details go into the JSON body; gaid and
         // packageName go into the URL, and appKey goes into a header.
         RegulationConsentRaw consentRaw = RegulationConsentRaw.Companion.fromConsent(regulationConsent, appVersion, sdkVersion, osVersion, locale);
         // The request is sent only when buildRequest produced a Request.
         return this.buildRequest(consentRaw, gaid, packageName, appKey).flatMap(new ExecuteCallFunction());
      }
   }

   private final QTry<Request, ElnezoError> buildRequest(RegulationConsentRaw consentRaw, String gaid, String packageName, String appKey) {
      // Each map step receives the previous step's success value: JSON string, then RequestBody,
      // then a POST builder with the auth header, then the finished Request; ConsentUrl comes last
      // because it calls build().
      return this.jsonParser.fromObjectToJson(consentRaw, RegulationConsentRaw.class)
            .map(JsonBody.INSTANCE)
            .map(new PostWithAppKey(appKey))
            .map(new ConsentUrl(gaid, packageName));
   }

   /**
    * Static forwarder to Companion.standard for Java callers.
    */
   public static final SyncConsentClient standard(OkHttpClient okHttpClient) {
      return Companion.standard(okHttpClient);
   }

   public SyncConsentClient(RestClient syncApiHelper, JsonParser jsonParser) {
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
       * Wires a SyncRestClient on the given OkHttpClient to the shared Utils.GSON instance through
       * a ElnezoGsonParser.
       */
      public final SyncConsentClient standard(OkHttpClient okHttpClient) {
         if(okHttpClient == null) {
            Intrinsics.checkNotNullParameter(null, "okHttpClient");
            throw null;
         } else {
            SyncRestClient restClient = new SyncRestClient(okHttpClient);
            Gson gson = Utils.GSON;
            Intrinsics.checkExpressionValueIsNotNull(gson, "Utils.GSON");
            JsonParser parser = new ElnezoGsonParser(gson);
            return new SyncConsentClient(restClient, parser);
         }
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Wraps the serialised consent in a request body typed as UTF-8 JSON.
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
         // Every request is a POST that carries the app key in the auth header; it has no URL yet
         // at this point.
         return (new Request.Builder()).post(body).header("x-beintoo-auth", this.appKey);
      }

      public PostWithAppKey(String appKey) {
         super(1);
         this.appKey = appKey;
      }
   }

   static final class ConsentUrl extends Lambda<Request> implements Function1<Request.Builder, Request> {
      public final String gaid;
      public final String packageName;

      @Override
      public final Request invoke(Request.Builder builder) {
         // For gaid "abc" and package "com.app", the path under the configured base URL is
         // devices/abc/permissions/appspecific/platform/ANDROID/package/com.app. The text is added
         // as already encoded and is split on '/', so a slash inside gaid or packageName adds
         // extra path segments.
         HttpUrl url = ApiConfiguration.baseUrl("api.sdk-backend.example").newBuilder().addEncodedPathSegments(new StringBuilder("devices/").append(this.gaid).append("/permissions/appspecific/platform/ANDROID/package/").append(this.packageName).toString()).build();
         return builder.url(url).build();
      }

      public ConsentUrl(String gaid, String packageName) {
         super(1);
         this.gaid = gaid;
         this.packageName = packageName;
      }
   }

   /**
    * Response parser that discards the body and returns success with Unit; only a null body
    * throws.
    */
   static final class IgnoreBody extends Lambda<QTry<Unit, ElnezoError>> implements Function1<String, QTry<Unit, ElnezoError>> {
      public static final IgnoreBody INSTANCE = new IgnoreBody();

      @Override
      public final QTry<Unit, ElnezoError> invoke(String response) {
         if(response == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         } else {
            return QTry.Companion.success(Unit.INSTANCE);
         }
      }

      public IgnoreBody() {
         super(1);
      }
   }
}
