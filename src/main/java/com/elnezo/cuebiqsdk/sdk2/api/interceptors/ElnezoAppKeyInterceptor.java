/*
 * Adds the app key to each request passing through an OkHttp client, under the header named by
 * AUTH_HEADER, and returns the chain's response unchanged. The key is fixed per instance, while
 * the header name is static and shared by all instances.
 */
package com.elnezo.cuebiqsdk.sdk2.api.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ElnezoAppKeyInterceptor implements Interceptor {
    
    public final String appKey;
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            // header() replaces any value already set under that name instead of adding a second
            // one.
            Response response = chain.proceed(chain.request().newBuilder().header(AUTH_HEADER, appKey).build());
            Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(elnezoRequest)");
            return response;
        } else {
            Intrinsics.checkNotNullParameter(null, "chain");
            throw null;
        }
    }
    
    public ElnezoAppKeyInterceptor(String appKey) {
        if (appKey != null) {
            this.appKey = appKey;
        } else {
            Intrinsics.checkNotNullParameter(null, "appKey");
            throw null;
        }
    }
    
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    static {
        Companion = new Companion(null);
        AUTH_HEADER = "x-beintoo-auth";
    }
    /**
     * Not final, so assigning it changes the header name for all instances from then on.
     */
    public static String AUTH_HEADER;
    public static final Companion Companion;
}
