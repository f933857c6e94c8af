/*
 * Builds an Auth from an AuthRaw through Auth.Builder, using d as the app key, c as the app
 * version, b as the package name, f as the Google advertiser ID and j as the custom publisher ID.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.Auth;

public final class AuthRawKt {
  public static final Auth toAuth(AuthRaw raw) {
    Auth auth = (new Auth.Builder()).withAppKey(raw.getD()).withAppVersion(raw.getC()).withAppPackageName(raw.getB()).withGoogleAdvertiserID(raw.getF()).withCustomPublisherID(raw.getJ()).build();
    return auth;
  }
}
