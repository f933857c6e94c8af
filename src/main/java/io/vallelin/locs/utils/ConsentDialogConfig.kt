package io.vallelin.locs.utils

import android.app.Activity
import com.ELBETIX.StarTrackerVR.R
import io.vallelin.locs.annotations.Sources

/**
 * Simple data class holding values for consent dialog configuration.
 */
@Sources
data class ConsentDialogConfig @JvmOverloads constructor(
        val activity: Activity,
        val title: CharSequence,
        val body: CharSequence,
        val acceptText: CharSequence,
        val declineText: CharSequence,
        val privacyText: CharSequence,
        val privacyUrl: CharSequence,
        val themeRes: Int = DialogUtils.getDefaultDialogTheme(),
        val cancellable: Boolean = false
) {

    /**
     * Builds the configuration from string resources; without [bodyRes] the default body
     * is formatted with [appName].
     */
    @JvmOverloads
    constructor(
            activity: Activity,
            appName: CharSequence,
            privacyUrlRes: Int,
            privacyTextRes: Int = R.string.consent_privacy_policy,
            titleRes: Int = R.string.consent_title,
            bodyRes: Int? = null,
            acceptTextRes: Int = R.string.consent_accept,
            declineTextRes: Int = R.string.consent_decline,
            themeRes: Int = DialogUtils.getDefaultDialogTheme(),
            cancellable: Boolean = false) : this(
            activity,
            activity.applicationContext.getString(titleRes),
            if (bodyRes == null) activity.applicationContext.getString(
                    R.string.consent_body, appName, appName)
            else activity.applicationContext.getString(bodyRes),
            activity.applicationContext.getString(acceptTextRes),
            activity.applicationContext.getString(declineTextRes),
            activity.applicationContext.getString(privacyTextRes),
            activity.applicationContext.getString(privacyUrlRes),
            themeRes,
            cancellable)
}
