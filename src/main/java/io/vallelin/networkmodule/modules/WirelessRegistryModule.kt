/*
 * Builds the WirelessRegistryApi client on the general base module rather than the legacy one. By
 * default it takes its base URL from a string resource and its timeouts from the shared network
 * settings. It turns encoding on, adds no headers and uses its own Gson that leaves HTML
 * characters unescaped.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import com.google.gson.GsonBuilder
import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.networkmodule.R
import io.vallelin.networkmodule.modules.base.BaseModule
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryApi
import retrofit2.Retrofit

/**
 * Callers can override networkSettings and retroFitBaseUrl; otherwise they come from the shared
 * module and the resource.
 */
class WirelessRegistryModule(context: Context,
                             sharedModule: SharedModule,
                             networkSettings: NetworkSettings = sharedModule.networkSettings,
                             retroFitBaseUrl: String = context.getString(R.string.x_nm_wr_url)
) : BaseModule<WirelessRegistryApi>(
        module = sharedModule,
        retrofitBaseUrl = retroFitBaseUrl,
        networkTimeouts = networkSettings.networkModuleTimeouts(),
        shouldEncode = true,
        gson = GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .disableHtmlEscaping()
                .create()
) {

    /**
     * Uses the base module's default Retrofit builder as it is.
     */
    override fun provideRetrofitBuilder(): Retrofit.Builder = getDefaultRetrofitBuilder()

    override fun provideApiClassType(): Class<WirelessRegistryApi> = WirelessRegistryApi::class.java

    /**
     * Returns no headers, while the other modules pass the shared header maps.
     */
    override fun provideHeaderMap(): Map<String, String?> = emptyMap()
}
