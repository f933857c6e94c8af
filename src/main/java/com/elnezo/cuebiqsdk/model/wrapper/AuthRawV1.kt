/*
 * Holds the five authentication strings of an Auth in a flat data class where every field can be
 * null, and converts in both directions: fromModel copies them out, and toModel feeds them back
 * through Auth.Builder.
 */
package com.elnezo.cuebiqsdk.model.wrapper

data class AuthRawV1(
    val appPackageName: String? = null,
    val appVersion: String? = null,
    val appKey: String? = null,
    val googleAdvertiserID: String? = null,
    val customPublisherID: String? = null
) {

    companion object {

        fun fromModel(auth: Auth): AuthRawV1 {
            // Inside run, the bare names resolve to Auth's members and are passed by position, so
            // their order must match the constructor's parameters.
            return auth.run {
                AuthRawV1(
                    appPackageName,
                    appVersion,
                    appKey,
                    googleAdvertiserID,
                    customPublisherID
                )
            }
        }

    }

    fun toModel(): Auth {
        return Auth.Builder()
            .withAppKey(appKey)
            .withAppPackageName(appPackageName)
            .withAppVersion(appVersion)
            .withGoogleAdvertiserID(googleAdvertiserID)
            .withCustomPublisherID(customPublisherID)
            .build()
    }

}
