package com.elnezo.cuebiqsdk.network;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;

import okhttp3.HttpUrl;

/**
 * The SDK backend of the working environment.
 */
public class DefaultNetworkConfiguration implements NetworkConfiguration {
    @Override
    public HttpUrl baseUrl() {
        return ApiConfiguration.baseUrl("api.sdk-backend.example");
    }
}
