package com.elnezo.cuebiqsdk.network;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client every SDK call shares.
 */
public final class OkHttpClientProvider {
    private static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    private final OkHttpClient httpClient = new OkHttpClient();

    public static OkHttpClientProvider get() {
        return INSTANCE;
    }

    public OkHttpClient getHTTPClient() {
        return httpClient;
    }

    private OkHttpClientProvider() {
    }
}
