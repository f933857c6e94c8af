@file:JvmName("ReceiverHelper")

package io.vallelin.common.utils

import android.content.Context
import android.content.Intent

/**
 * Check if a given [Intent] was sent from the same app whose respective
 * [Context] was used.
 *
 * @param aidKey the extra key holding an identifier for verifying the
 * [BroadcastReceiver] action originated from the same app.
 *
 * @return `true` if the app produced the broadcast, `false` if not.
 */
fun isFromSameApp(
		context: Context,
		intent: Intent,
		aidKey: String
) = intent.action != null
		&& intent.getStringExtra(aidKey) == context.packageName
