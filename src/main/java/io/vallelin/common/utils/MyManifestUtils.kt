package io.vallelin.common.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Object utility class for interacting with
 * the apps [Context]'s [ApplicationInfo].
 */
object MyManifestUtils {

    /**
     * Provide an optional [ApplicationInfo] I.e. the apps
     * meta data from its manifest via given [Context].
     *
     * @param context the apps [Context] that
     * allows for retrieving the [ApplicationInfo].
     *
     * @return the apps [ApplicationInfo]. If the apps [PackageManager]
     * is not available this function will return `null`.
     */
    fun provideApplicationInfo(context: Context): ApplicationInfo? {
        		val packageManager = context.packageManager

		return packageManager?.getApplicationInfo(
				context.packageName,
				PackageManager.GET_META_DATA
		)
    }

    /**
     * Function which obtains a [String] value
     * for a given key that resides within the [ApplicationInfo]'s
     * meta-data [Bundle].
     *
     * @param context the apps [Context] that will be used to obtain
     * the apps [PackageManager] and respective [ApplicationInfo]'s
     * [Bundle].
     *
     * @param key the key to obtain the value for from within
     * the [ApplicationInfo] meta-data bundle.
     *
     * @param applicationInfo the apps [ApplicationInfo], by default
     * obtained via [provideApplicationInfo].
     *
     * @return the value for the key, or `null` if it is missing
     * or could not be read.
     */
		 fun getValueWithKey(
    		context: Context,
    		key: String,
    		applicationInfo: ApplicationInfo? = provideApplicationInfo(context)
    ): String? {
		    		return try {
					    		getApiKeyWithException(context, key, applicationInfo)
			    		} catch (throwable: Throwable) {
					    		throwable.localizedMessage
					    		null
			    		}
		    }

	    /**
	     * Obtain the meta-data value for the given key, throwing an
	     * [IllegalStateException] if there is none.
	     */
	    @Throws(IllegalStateException::class, Throwable::class)
	    fun getApiKeyWithException(
			    context: Context,
			    key: String,
			    applicationInfo: ApplicationInfo? = provideApplicationInfo(context)
	    ): String {
		    		var apiKey: String? = null
		    		apiKey = applicationInfo?.metaData?.getString(key, null)

		    		if (apiKey == null) {
				    				throw IllegalStateException(
				    						"Make sure you have declared the apiKey in your manifest for your app."
				    				)
			    		}

		    		return apiKey
	    }
}
