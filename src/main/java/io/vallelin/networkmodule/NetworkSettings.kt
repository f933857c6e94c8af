/*
 * Holds the network module's configuration and derives OkHttp timeout bundles and Retrofit base
 * URLs from it. Timeouts form two sets, regular and GDPR, each packed into an OkHttpTimeouts. Base
 * URLs come from formatting a string resource with a domain and the stage. The legacy URL reuses
 * that path with the domain taken from a resource.
 */
package io.vallelin.networkmodule

import android.content.Context
import io.vallelin.networkmodule.data.OkHttpTimeouts
import okhttp3.Interceptor
import java.util.concurrent.TimeUnit

/**
 * Default for all six timeout fields, which works out to 10000 ms.
 */
val TEN_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(10L)

/**
 * Settings for the network module: API key, shared preferences keys, base URL domain and stage,
 * timeouts for regular and GDPR requests, and the interceptors to install.
 */
data class NetworkSettings(
    val apiKey: String,
    val sharedPrefsFilename: String = "",
    val sharedPrefsMainConfigKey: String = "",
    var sharedPrefsGaidKey: String = "",
    val baseUrlDomain: String,
    val daysRefreshEUCountries: Int = 90,
    val maxIpv4AgeMinutes: Int = 30,
    val connectTimeoutMillis: Long = TEN_SECONDS_MILLIS,
    val readTimeoutMillis: Long = TEN_SECONDS_MILLIS,
    val writeTimeoutMillis: Long = TEN_SECONDS_MILLIS,
    val gdprConnectTimeoutMillis: Long = TEN_SECONDS_MILLIS,
    val gdprReadTimeoutMillis: Long = TEN_SECONDS_MILLIS,
    val gdprWriteTimeoutMillis: Long = TEN_SECONDS_MILLIS,
    val interceptors: List<Interceptor> = listOf(),
    val gzipInterceptor: Interceptor,
    val stage: String = "prod",
    val ipv4Url: String = "https://checkip.amazonaws.com",
    val legacyFallbackEnabled: Boolean = true
) {
    fun baseUrlDomainIsLegacy(context: Context): Boolean {
        // Exact, case-sensitive string match against the legacy domain resource.
        return baseUrlDomain == context.getString(R.string.x_nm_legacy_base_url_domain)
    }

    fun gdprTimeouts(): OkHttpTimeouts {
        // Arguments are positional in read, write, connect order, so reordering them would swap
        // the timeouts.
        return OkHttpTimeouts(
            gdprReadTimeoutMillis,
            gdprWriteTimeoutMillis,
            gdprConnectTimeoutMillis
        )
    }

    fun networkModuleTimeouts(): OkHttpTimeouts {
        return OkHttpTimeouts(
            readTimeoutMillis,
            writeTimeoutMillis,
            connectTimeoutMillis
        )
    }

    fun provideRetrofitBuilderBaseUrl(context: Context, domain: String = baseUrlDomain): String {
        // The domain fills the first format argument and the stage, "prod" by default, fills the
        // second.
        return context.getString(R.string.nm_url_with_domain_and_stage, domain, stage)
    }

    fun provideRetrofitLegacyBaseUrl(context: Context): String {
        // Only the domain is replaced; the configured stage still applies.
        val legacyDomain = context.getString(R.string.x_nm_legacy_base_url_domain)
        return provideRetrofitBuilderBaseUrl(context, legacyDomain)
    }
}
