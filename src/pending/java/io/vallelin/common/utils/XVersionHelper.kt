@file:JvmName("XVersionHelper")

package io.vallelin.common.utils

import android.annotation.SuppressLint
import android.content.Context

import io.vallelin.common.storage.SharedPrefsHelper
import io.vallelin.xlog.XLog

/**
 * Maps each sub SDK type to the class path of the
 * package that holds its `BuildConfig`.
 */
val subTypeToClassPath = mapOf<String, String>(
		bsc to "io.vallelin.locs",
		bcn to "io.vallelin.xbcn",
		pl to "io.vallelin.pl"
)

/**
 * Name of the `BuildConfig` field that holds the version name.
 */
const val VERSION_NAME_STRING = "VERSION_NAME"
const val sdkVersionCommon = "0.8.2-RC1-common"

/**
 * Helper function to obtain the sub sdk type that
 * the library is being included as dependency within.
 */
val versionSubType: String get() {
	var subType = bsc
	subTypeToClassPath.forEach { entry ->
		if (doesBuildConfigExist(entry.value)) {
			subType = entry.key
		}
	}
	return subType
}

/**
 * Function for obtaining the common SDKVersion from
 * [VersionHelper.sdkVersion].
 */
val sdkVersion: String get() {
	return VersionHelper.sdkVersion()
}

/**
 * Use reflection to retrieve the version name, including
 * the sub type, of the piece of the SDK in use.
 */
val fullSdkVersion: String get() {
	return getSdkVersionNameWithReflection()
}

/*
 * Version naming for each part
 */
	const val bsc = "bsc"
	const val bcn = "bcn"
	const val pl = "pl"
	const val ps = "ps"

/**
 * Use Reflection to grab the the version name. Reflection
 * is needed since there is no way to access the version name
 * directly from the sdk implementation side.
 *
 * The version name field is looked up via the given [classPath],
 * or, if none is given, via the class path of the sdks [subType].
 *
 * @param classPath the sub sdk specific class path.
 *
 * @param withSubType a flag to modify the given version name
 * to include its respective [subType].
 *
 * @return version name as string that represents the current version
 * of the sdk.
 */
fun getSdkVersionNameWithReflection(
		classPath: String? = null,
		withSubType: Boolean = true,
		subType: String = versionSubType
): String {
	val versionNameString =
			try {
				provideDeclaredFieldValueWithClassPath(
						classPath = classPath ?: subTypeToClassPath.getOrElse(subType) { "io.vallelin.locs" },
						declaredFieldName = VERSION_NAME_STRING
				)
			} catch (throwable: Throwable) {
				XLog.i(throwable.localizedMessage)
				sdkVersionCommon
			}
	return if (withSubType) {
		"${versionNameString}-$subType"
	} else {
		versionNameString
	}
}

/**
 * Get the current sdk version as stored in shared preferences.
 *
 * @return the stored sdk version as a string, or [sdkVersionCommon]
 * if none has been stored.
 */
fun getSDKVersionFromSharedPrefs(context: Context): String {
    val version = SharedPrefsHelper.sdkVersionPrefs(context).getString("sdkVersionSharedPrefsKey", sdkVersionCommon) ?: ""
    return version
}

/**
 * Store the current sdk version to shared preferences
 * for later retrieval, committing synchronously if
 * [withTransaction] is set.
 */
@SuppressLint("ApplySharedPref")
fun saveSDKVersionToSharedPrefs(
    context: Context,
    withTransaction: Boolean = false
) {
    SharedPrefsHelper.sdkVersionPrefs(context).edit().putString(
            "sdkVersionSharedPrefsKey", sdkVersion
    ).apply {
        if (withTransaction) {
            commit()
        } else {
            apply()
        }
    }
}

/**
 * Append `.BuildConfig` to the given class path.
 */
fun buildConfigPath(classPathFromSdkBeingUsed: String?) =
        "$classPathFromSdkBeingUsed.BuildConfig"
