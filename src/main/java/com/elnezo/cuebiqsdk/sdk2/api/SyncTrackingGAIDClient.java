/*
 * Sends a device's advertising-ID consent status to a tracking endpoint and reports only whether
 * the call succeeded. executeCall converts the status into a TrackingGAIDRaw, and buildRequest
 * serializes that object to JSON and wraps it in a POST whose path holds the ID and whose header
 * carries the app key. The request then goes through the RestClient, and the reply text is
 * ignored. A serialization error stops the chain before any network call. standard wires the
 * default pieces: a SyncRestClient over the given OkHttp client and a Gson-based parser built on
 * Utils.GSON.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.TrackingGAIDRaw;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SyncTrackingGAIDClient {

    /**
     * Turns the raw object into the request body text; a failure here becomes the error that
     * executeCall returns.
     */
    public final JsonParser jsonParser;
    /**
     * Sends the built request; standard supplies a SyncRestClient, but any RestClient works.
     */
    public final RestClient syncApiHelper;

    public static final Companion Companion = new Companion(null);

    public SyncTrackingGAIDClient(RestClient syncApiHelper, JsonParser jsonParser) {
        if (syncApiHelper == null) {
            Intrinsics.checkNotNullParameter(null, "syncApiHelper");
            throw null;
        }
        if (jsonParser == null) {
            Intrinsics.checkNotNullParameter(null, "jsonParser");
            throw null;
        }
        this.syncApiHelper = syncApiHelper;
        this.jsonParser = jsonParser;
    }

    /**
     * Static entry that forwards to Companion.standard with the same client.
     */
    public static final SyncTrackingGAIDClient standard(OkHttpClient client) {
        return Companion.standard(client);
    }

    public static final class Companion {
        public Companion() {}
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SyncTrackingGAIDClient standard(final OkHttpClient okHttpClient) {
            if (okHttpClient == null) {
                Intrinsics.checkNotNullParameter(null, "okHttpClient");
                throw null;
            }
            Gson gson = Utils.GSON;
            // Throws if the shared Gson instance is null, before any client is built.
            Intrinsics.checkParameterIsNotNull(gson, "Utils.GSON");
            return new SyncTrackingGAIDClient(
                    new SyncRestClient(okHttpClient),
                    new ElnezoGsonParser(gson)
            );
        }
    }

    /**
     * Every argument must be non-null, and each check throws before any work starts. The result is
     * success with Unit when the POST returns a 2xx and its body can be read; otherwise it is the
     * first error from building, sending or reading.
     */
    public final QTry<Unit, ElnezoError> executeCall(String gaid, GAID.Status gaidStatus, String appKey) {
        if (gaid == null) {
            Intrinsics.checkNotNullParameter(null, "gaid");
            throw null;
        }
        if (gaidStatus == null) {
            Intrinsics.checkNotNullParameter(null, "gaidStatus");
            throw null;
        }
        if (appKey == null) {
            Intrinsics.checkNotNullParameter(null, "appKey");
            throw null;
        }
        return
            buildRequest(TrackingGAIDRaw.Companion.buildFrom(gaidStatus), gaid, appKey)
            .flatMap(new Function1<Request, QTry<Unit, ElnezoError>>() {
                @Override
                public final QTry<Unit, ElnezoError> invoke(final Request it) {
                    if (it == null) {
                        Intrinsics.checkNotNullParameter(null, "it");
                        throw null;
                    }
                    // The reply text is discarded, so any readable 2xx body, even empty text,
                    // counts as success.
                    return syncApiHelper.executeSyncCall(it, SyncRestClient.Companion.ignoreServerOutput());
                }
            });
    }

    /**
     * Builds the POST in three map steps on the JSON string; each runs only if the previous one
     * succeeded, so a serialization failure comes back unchanged.
     */
    private final QTry<Request, ElnezoError> buildRequest(TrackingGAIDRaw raw, String gaid, String appKey) {
        return jsonParser.fromObjectToJson(raw, TrackingGAIDRaw.class)
            .map(new Function1<String, RequestBody>() {
                @Override
                public final RequestBody invoke(final String it) {
                    if (it == null) {
                        Intrinsics.checkNotNullParameter(null, "it");
                        throw null;
                    }
                    // The body is sent as UTF-8 JSON.
                    MediaType mt = MediaType.parse("application/json; charset=utf-8");
                    return RequestBody.create(mt, it);
                }
            })
            .map(new Function1<RequestBody, Request.Builder>() {
                @Override
                public final Request.Builder invoke(final RequestBody it) {
                    return new Request.Builder()
                            .post(it)
                            .header("x-beintoo-auth", appKey);
                }
            })
            .map(new Function1<Request.Builder, Request>() {
                @Override
                public final Request invoke(final Request.Builder it) {
                    // addEncodedPathSegments splits its input on slashes and does not re-encode
                    // it, so the gaid goes in as given; with gaid abc, the path gains
                    // devices/abc/permissions/advertising/platform/ANDROID after the base URL's
                    // own path.
                    HttpUrl builtUrl = ApiConfiguration.baseUrl("api.tracking.example").newBuilder()
                            .addEncodedPathSegments(
                                new StringBuilder()
                                        .append("devices/")
                                        .append(gaid)
                                        .append("/permissions/advertising/platform/ANDROID")
                                        .toString()
                            )
                            .build();

                    // build requires a URL, and it is set only here, so the earlier steps hand on
                    // a builder that is not yet complete.
                    return it.url(builtUrl).build();
                }
            });
    }
}
