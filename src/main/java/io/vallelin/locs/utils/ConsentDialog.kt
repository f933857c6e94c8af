package io.vallelin.locs.utils

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import io.vallelin.locs.initialize.AndroidValleLin
import io.vallelin.networkmodule.data.PolicyType

/**
 * Asks the user for consent to one policy type: accepting opts in, declining opts out, and the
 * privacy button opens the privacy policy.
 */
open class ConsentDialog(val policyType: PolicyType, val config: ConsentDialogConfig) {

    var dialog: AlertDialog? = null
        private set

    fun show(): AlertDialog = AlertDialog.Builder(config.activity, config.themeRes)
        .setTitle(config.title)
        .setMessage(config.body)
        .setCancelable(config.cancellable)
        .setPositiveButton(config.acceptText) { _, _ ->
            AndroidValleLin.requestOptIns(config.activity, setOf(policyType), GdprStatusCallback())
        }
        .setNegativeButton(config.declineText) { _, _ ->
            AndroidValleLin.requestOptOuts(config.activity, setOf(policyType), GdprStatusCallback())
        }
        .setNeutralButton(config.privacyText) { _, _ ->
            config.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.privacyUrl.toString())))
        }
        .show()
        .also { dialog = it }
}
