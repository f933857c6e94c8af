/*
 * Immutable configuration that holds one referrer string. It can only be built through the nested
 * builder, which starts from a default referrer and lets callers override it before build.
 */
package com.pritavex.sdk.framework;

public class TutelaSDKConfig {

    private static final String DEFAULT_REFERRER = "thecrowd";

    public static class ConfigBuilder {

        private String referrer;

        private ConfigBuilder() {
            referrer = DEFAULT_REFERRER;
        }

        public ConfigBuilder referrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public TutelaSDKConfig build() {
            return new TutelaSDKConfig(referrer);
        }
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    private final String referrer;

    /**
     * Package-private, so outside code has to go through builder(). The referrer is stored as
     * given, including null.
     */
    TutelaSDKConfig(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrer() {
        return referrer;
    }
}
