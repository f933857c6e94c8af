@file:JvmName("ReceiverHelper")

package io.vallelin.locs.common.utils

import android.content.Context
import android.content.Intent

/**
 * Check whether [intent]'s [aidKey] extra matches the [Context.getPackageName]'s package name value
 *
 * @param context Context
 * @param intent Intent
 */
fun isFromSameApp(context: Context, intent: Intent, aidKey: String): Boolean =
    intent.action != null && intent.getStringExtra(aidKey) == context.packageName
