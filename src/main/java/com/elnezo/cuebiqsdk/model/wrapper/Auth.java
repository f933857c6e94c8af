package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * Who sends a payload: the app, its key, and the device's advertising id.
 */
public class Auth {
    private String appPackageName;
    private String appVersion;
    private String appKey;
    private String googleAdvertiserID;
    private String customPublisherID;

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGoogleAdvertiserID() {
        return googleAdvertiserID;
    }

    public String getCustomPublisherID() {
        return customPublisherID;
    }

    public static class Builder {
        private final Auth auth = new Auth();

        public Builder withAppPackageName(String appPackageName) {
            auth.appPackageName = appPackageName;
            return this;
        }

        public Builder withAppVersion(String appVersion) {
            auth.appVersion = appVersion;
            return this;
        }

        public Builder withAppKey(String appKey) {
            auth.appKey = appKey;
            return this;
        }

        public Builder withGoogleAdvertiserID(String googleAdvertiserID) {
            auth.googleAdvertiserID = googleAdvertiserID;
            return this;
        }

        public Builder withCustomPublisherID(String customPublisherID) {
            auth.customPublisherID = customPublisherID;
            return this;
        }

        public Auth build() {
            return auth;
        }
    }
}
