package com.elnezo.cuebiqsdk.network;

import okhttp3.HttpUrl;

/**
 * Where the SDK's requests go.
 */
public interface NetworkConfiguration {
    HttpUrl baseUrl();
}
