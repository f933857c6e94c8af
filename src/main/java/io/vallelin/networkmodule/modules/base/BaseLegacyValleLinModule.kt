package io.vallelin.networkmodule.modules.base

import android.content.Context
import com.google.gson.Gson
import io.vallelin.networkmodule.data.OkHttpTimeouts
import io.vallelin.networkmodule.modules.SharedModule

/**
 * One API on the base URL of the settings (domain and stage) and, while the legacy fallback is
 * enabled and the domain is not already the legacy one, the same API on the legacy domain.
 */
abstract class BaseLegacyValleLinModule<T>(val context: Context,
                                           val sharedModule: SharedModule,
                                           val shouldEncode: Boolean = true,
                                           val headersMap: Map<String, String> = sharedModule.encodedMapHeader,
                                           val networkTimeouts: OkHttpTimeouts = sharedModule.networkSettings.networkModuleTimeouts(),
                                           val gson: Gson = sharedModule.gson) {

    abstract fun provideApiClassType(): Class<T>

    private fun moduleFor(baseUrl: String) = object : BaseModule<T>(sharedModule, baseUrl, networkTimeouts, shouldEncode, gson) {
        override fun provideApiClassType(): Class<T> = this@BaseLegacyValleLinModule.provideApiClassType()
        override fun provideHeaderMap(): Map<String, String?> = headersMap
    }

    val api: T by lazy { moduleFor(sharedModule.networkSettings.provideRetrofitBuilderBaseUrl(context)).api }

    val legacyApi: T? by lazy {
        val settings = sharedModule.networkSettings
        if (settings.legacyFallbackEnabled && !settings.baseUrlDomainIsLegacy(context)) {
            moduleFor(settings.provideRetrofitLegacyBaseUrl(context)).api
        } else null
    }
}
