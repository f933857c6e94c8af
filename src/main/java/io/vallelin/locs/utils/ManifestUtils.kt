/*
 * Reads the app's own manifest meta-data through PackageManager, either checking that a key exists
 * or returning its string value. Any lookup failure gives false or an empty string instead of an
 * exception.
 */
package io.vallelin.locs.utils

import android.content.Context
import android.content.pm.PackageManager

import io.vallelin.utils.logging.XLog

fun metaDataKeyDoesNotExist(context: Context, key: String): Boolean {
    return !metaDataKeyExists(context, key)
}

fun metaDataKeyExists(context: Context, key: String): Boolean {
    return try {
        context.packageManager?.getApplicationInfo(context.packageName,
                PackageManager.GET_META_DATA)?.metaData?.keySet()?.contains(key) ?: false
    } catch (throwable: Throwable) {
        false
    }
}

fun provideMetaDataValue(context: Context, key: String): String {
    return try {
        // A missing key also yields the empty string, so callers cannot tell an absent key from an
        // empty value.
        context.packageManager?.getApplicationInfo(context.packageName,
                PackageManager.GET_META_DATA)?.metaData?.getString(key, "") ?: ""
    } catch (throwable: Throwable) {
        // Unlike the existence check, this path logs the failure as a warning.
        XLog.Forest.w(throwable)
        return ""
    }
}
