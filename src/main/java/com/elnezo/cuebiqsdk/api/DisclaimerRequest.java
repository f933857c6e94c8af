package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.network.NetworkConfiguration;

import okhttp3.Request;

/**
 * Asks the SDK backend for the consent texts.
 */
public class DisclaimerRequest {
    private final NetworkConfiguration configuration;

    public DisclaimerRequest(NetworkConfiguration configuration) {
        this.configuration = configuration;
    }

    public Request build() {
        return new Request.Builder()
                .url(configuration.baseUrl().newBuilder().addPathSegment("disclaimer").build())
                .get()
                .build();
    }
}
