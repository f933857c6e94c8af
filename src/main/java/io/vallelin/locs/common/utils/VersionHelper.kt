/*
 * Caches the SDK version string, computing it once through XVersionHelper with double-checked
 * locking on the volatile field.
 */
package io.vallelin.locs.common.utils

object VersionHelper {

    @JvmField @Volatile var SDK_VERSION: String? = null

    @JvmStatic
    fun sdkVersion(): String {
        if (SDK_VERSION == null) {
            synchronized(this) {
                if (SDK_VERSION == null) {
                    SDK_VERSION = XVersionHelper.getFullSdkVersion()
                }
            }
        }

        return SDK_VERSION!!
    }
}
