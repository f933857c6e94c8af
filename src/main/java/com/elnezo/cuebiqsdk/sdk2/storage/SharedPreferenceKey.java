/*
 * Keys for stored values; each constant holds its key string, which invoke returns.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

public enum SharedPreferenceKey {
    Payload("payload_model");
    
    public final String value;

    private SharedPreferenceKey(String str) {
        this.value = str;
    }

    public final String invoke() {
        return this.value;
    }
}
