/*
 * Works out the SDK version name: getVersionSubType probes each mapped package with
 * doesBuildConfigExist, and getSdkVersionNameWithReflection fetches VERSION_NAME for that package
 * and appends the sub type. VersionHelper caches the result, and the shared-prefs pair stores that
 * cached version and reads it back.
 */
package io.vallelin.locs.common.utils

import android.annotation.SuppressLint
import android.content.Context
import io.vallelin.locs.common.storage.SharedPrefsHelper
import io.vallelin.utils.logging.XLog

object XVersionHelper {

const val sdkVersionCommon = "2.5.4-common"
const val VERSION_NAME_STRING = "VERSION_NAME"


const val pl = "pl"
const val bsc = "bsc"
const val bcn = "bcn"
const val ps = "ps"

/** Maps each SDK sub type to the package holding its BuildConfig. */
val subTypeToClassPath: Map<String, String> = mapOf(
        bsc to "io.vallelin.locs",
        bcn to "io.vallelin.xbcn",
        pl to "io.vallelin.pl"
        )

/**
 * "io.vallelin.locs" gives "io.vallelin.locs.BuildConfig".
 */
fun buildConfigPath(commonPathSegment: String) = "$commonPathSegment.BuildConfig"


@SuppressLint("ApplySharedPref")
fun saveSDKVersionToSharedPrefs(context: Context, useBlockingCommit: Boolean = false) {

    val prefsEditor = SharedPrefsHelper.sdkVersionPrefs(context).edit()
            .putString("sdkVersionSharedPrefsKey", getSdkVersion())

    // commit blocks until the write finishes, while apply writes in the background; either way
    // getSdkVersion runs the lookup if VersionHelper has not cached it yet.
    if (useBlockingCommit) prefsEditor.commit() else prefsEditor.apply()

}

fun getSDKVersionFromSharedPrefs(context: Context): String {
    val prefs = SharedPrefsHelper.sdkVersionPrefs(context)

    // A key that was never saved returns sdkVersionCommon.
    return prefs.getString("sdkVersionSharedPrefsKey", sdkVersionCommon) ?: ""
}

fun getSdkVersion(): String {
    return VersionHelper.sdkVersion()
}


fun getFullSdkVersion(): String {
    return getSdkVersionNameWithReflection()
}

fun getSdkVersionNameWithReflection(fullClassPath: String? = null,
        includeSubType: Boolean = true,
        subType: String = getVersionSubType()): String {

    // An explicit fullClassPath skips the subtype lookup. An unknown subtype keeps
    // "io.vallelin.locs".
    var usedClassPath = fullClassPath ?: "io.vallelin.locs"

    if (fullClassPath == null) {
        subTypeToClassPath[subType]?.let { usedClassPath = it }
    }

    var versionNameString: String

    try {

        versionNameString = provideDeclaredFieldValueWithClassPath(
                usedClassPath, VERSION_NAME_STRING)

    } catch (e: Throwable) {
        // Any throwable from the lookup is logged at info level, and the common version is used
        // instead.
        XLog.i(e.localizedMessage)
        versionNameString = sdkVersionCommon
    }

    // Version "3.1.0" with sub type bsc gives "3.1.0-bsc"; with an empty sub type the result is
    // "3.1.0-".
    return if (includeSubType) "$versionNameString-$subType" else versionNameString
}


fun getVersionSubType(): String {
    var subType = ""

    // Every entry is probed in insertion order bsc, bcn, pl, and the last match wins; if nothing
    // matches, the result stays empty.
    subTypeToClassPath.forEach { entry ->
        if (doesBuildConfigExist(entry.value)) subType = entry.key
    }

    return subType
}
}
