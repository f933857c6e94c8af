/*
 * Asks the backend echo endpoint for an IpAddress. buildRequest makes a GET request for the
 * /bea/echo path, and executeCall passes it to SendEchoRequest. SendEchoRequest runs the request
 * on the SyncRestClient and, through ParseEchoResponse and the client's JsonParser, parses the
 * body into an EchoResponse. ToIpAddress then converts that raw response into the IpAddress model.
 * Companion.standard wires a SyncRestClient and a Gson-based parser on a given OkHttpClient.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.raw.EchoResponse;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SyncEchoClient {
   /**
    * Typed as the concrete SyncRestClient, not the RestClient interface that the other clients
    * take.
    */
   public final SyncRestClient syncApiHelper;
   public final JsonParser jsonParser;
   public static final SyncEchoClient.Companion Companion = new SyncEchoClient.Companion((DefaultConstructorMarker)null);

   private final QTry<Request, ElnezoError> buildRequest() {
      QTry<Request, ElnezoError> result = null;
      // encodedPath replaces the base URL's whole path with /bea/echo, so any path the base URL
      // carries is dropped; no method is set, so OkHttp sends a GET.
      HttpUrl url = ApiConfiguration.baseUrl("api.sdk-backend.example").newBuilder().encodedPath("/bea/echo").build();
      if(url != null) {
         Request request = (new Request.Builder()).url(url).build();
         if(request != null) {
            result = QTry.Companion.success(request);
         }
      }

      // A null URL or request becomes a Generic failure with the message "Unable to create
      // request" instead of a null result.
      return result != null ? result : QTry.Companion.failure(new ElnezoError.Generic(new Exception("Unable to create request")));
   }

   public final QTry<IpAddress, ElnezoError> executeCall() {
      // Request building, the call with parsing, and the model conversion run in that order;
      // ToIpAddress only sees an EchoResponse that was parsed successfully.
      return this.buildRequest().flatMap(new SendEchoRequest(this)).map(ToIpAddress.INSTANCE);
   }

   /**
    * Static forwarder to Companion.standard for Java callers.
    */
   public static final SyncEchoClient standard(OkHttpClient httpClient) {
      return Companion.standard(httpClient);
   }

   public SyncEchoClient(SyncRestClient syncApiHelper, JsonParser jsonParser) {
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
      public final SyncEchoClient standard(OkHttpClient httpClient) {
         if(httpClient == null) {
            Intrinsics.checkNotNullParameter(null, "httpClient");
            throw null;
         } else {
            SyncRestClient restClient = new SyncRestClient(httpClient);
            Gson gson = Utils.GSON;
            Intrinsics.checkExpressionValueIsNotNull(gson, "Utils.GSON");
            JsonParser parser = new ElnezoGsonParser(gson);
            return new SyncEchoClient(restClient, parser);
         }
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Keeps the owning client so it can reach that client's SyncRestClient and, through
    * ParseEchoResponse, its JsonParser.
    */
   static final class SendEchoRequest extends Lambda<QTry<EchoResponse, ElnezoError>> implements Function1<Request, QTry<EchoResponse, ElnezoError>> {
      public final SyncEchoClient client;

      static final class ParseEchoResponse extends Lambda<QTry<EchoResponse, ElnezoError>> implements Function1<String, QTry<EchoResponse, ElnezoError>> {
         public final SendEchoRequest sender;

         @Override
         public final QTry<EchoResponse, ElnezoError> invoke(String response) {
            if(response == null) {
               Intrinsics.checkNotNullParameter(null, "it");
               throw null;
            } else {
               // Parses the whole body as an EchoResponse; if the body does not parse, the
               // parser's failure becomes the result of this step.
               return this.sender.client.jsonParser.fromJsonToObject(response, EchoResponse.class);
            }
         }

         public ParseEchoResponse(SendEchoRequest outer) {
            super(1);
            this.sender = outer;
         }
      }

      @Override
      public final QTry<EchoResponse, ElnezoError> invoke(Request request) {
         if(request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
         } else {
            // Creates a new ParseEchoResponse for each call, tied back to this sender.
            return this.client.syncApiHelper.executeSyncCall(request, new ParseEchoResponse(this));
         }
      }

      public SendEchoRequest(SyncEchoClient client) {
         super(1);
         this.client = client;
      }
   }

   static final class ToIpAddress extends Lambda<IpAddress> implements Function1<EchoResponse, IpAddress> {
      public static final ToIpAddress INSTANCE = new ToIpAddress();

      @Override
      public final IpAddress invoke(EchoResponse response) {
         if(response == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         } else {
            // The mapping from raw response to model lives in EchoResponse.fromRawToModel.
            return response.fromRawToModel();
         }
      }

      public ToIpAddress() {
         super(1);
      }
   }
}
