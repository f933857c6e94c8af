package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.model.wrapper.Auth

data class AuthRaw(
  // app package name
  var b: String,
  // app version
  var c: String? = null,
  // app key
  var d: String,
  // Google advertiser id
  var f: String,
  // custom publisher id
  var j: String? = null
) {
  companion object {
    /**
     * Copies Auth onto the short fields; only c and j may be null.
     */
    operator fun invoke(auth: Auth): AuthRaw =
      AuthRaw(
        b = auth.appPackageName,
        c = auth.appVersion,
        d = auth.appKey,
        f = auth.googleAdvertiserID,
        j = auth.customPublisherID
      )
  }
}
