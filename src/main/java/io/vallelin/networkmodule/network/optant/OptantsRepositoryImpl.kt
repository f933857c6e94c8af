/*
 * Fetches the country code set and an advertiser's policy, and sends opt-in choices, through
 * OptantsApi. Results are cached in memory, and the country set is also stored in
 * SharedPreferences. The parameterless methods delegate to overloads that take an api, which a
 * subclass can call with another endpoint. Country codes come from memory first, then from the
 * network when the stored copy is missing or stale, and otherwise from preferences. The policy and
 * opt-in calls block the calling thread until the request ends, then return an already-completed
 * Observable.
 */
package io.vallelin.networkmodule.network.optant

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap

import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.networkmodule.data.ConsentType
import io.vallelin.networkmodule.data.OptChoiceResult
import io.vallelin.networkmodule.data.Policy
import io.vallelin.networkmodule.data.PolicyType
import io.vallelin.networkmodule.utils.EncoderHelper

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

internal open class OptantsRepositoryImpl(val context: Context,
                                          override val optantsApi: OptantsApi,
                                          val sharedPreferences: SharedPreferences,
                                          val encoderHelper: EncoderHelper,
                                          val gson: Gson,
                                          val networkSettings: NetworkSettings) : OptantsRepository {

    /**
     * Gson maps the object's top-level members to map entries, and nested objects become nested
     * maps.
     */
    fun convertJsonToTree(jsonResponse: JsonObject): LinkedTreeMap<*, *> =
        gson.fromJson(jsonResponse, LinkedTreeMap::class.java)

    /**
     * One policy serves every advertiser id: once set, getObservablePolicy returns it for any id
     * passed.
     */
    @Volatile var policyCache: Policy? = null
    /**
     * Empty means not loaded; only a non-empty parsed network result is stored here.
     */
    @Volatile var countriesCache: Set<String> = setOf()

    /**
     * Used when the network yields no string codes, and as the default when preferences hold no
     * set.
     */
    val countriesFallback: List<String> = listOf(
        "PL", "HR", "LU", "GR", "ES", "EE", "RO", "DK", "BE", "SI", "MT", "SK", "GB",
        "FI","LT", "SE", "AT", "LV", "IT", "IE", "BG", "FR","NL", "CY", "DE", "PT", "HU")


    override fun getObservableCountryCodes(): Observable<Set<String>> =
        getObservableCountryCodes(optantsApi)

    override fun getObservablePolicy(advertiserId: String): Observable<Policy> =
        getObservablePolicy(optantsApi, advertiserId)

    fun saveCountrySet(countriesSet: Set<String>, timeMillis: Long) {
        sharedPreferences.edit()
            .putStringSet(KEY_EU_COUNTRIES, countriesSet)
            .putLong(KEY_LAST_SAVED, timeMillis)
            .apply()
    }

    override fun sendObservableOptInChoice(consented: Boolean, advertiserId: String, countryCode: String?,
                                           policyTypes: Set<PolicyType>): Observable<OptChoiceResult> =
        sendObservableOptInChoice(optantsApi, consented, advertiserId, countryCode, policyTypes)

    /**
     * True when nothing was ever saved, or when the save is older than the setting. For example, 7
     * days gives 604,800,000 ms, so a set saved 8 days ago is refreshed.
     */
    fun shouldRefreshEuCountrySet(): Boolean {
        val lastSaved = sharedPreferences.getLong(KEY_LAST_SAVED, 0)
        return lastSaved == 0L || System.currentTimeMillis() - lastSaved >
                TimeUnit.DAYS.toMillis(networkSettings.daysRefreshEUCountries.toLong())
    }

    override fun getObservableCountryCodes(optantsApi: OptantsApi): Observable<Set<String>> {

        return when {
            // The memory cache wins even when the stored copy is stale.
            countriesCache.isNotEmpty() -> Observable.just(countriesCache)
            shouldRefreshEuCountrySet() -> {
                optantsApi.getCountryCodes()
                    .flatMap { countryString ->
                        val set = hashSetOf<String>()
                        val map = convertJsonToTree(countryString)
                        // Keys are ignored and only String values are collected, so numbers or
                        // nested objects are dropped.
                        for ((_, value) in map) {
                            (value as? String)?.let { code ->
                                set.add(code)
                            }
                        }
                        // The fallback is not kept in memory, but doOnNext below still saves it
                        // with the current time. Later calls therefore read it from preferences
                        // until the refresh period ends.
                        if (set.isEmpty()) {
                            set.addAll(countriesFallback)
                        } else {
                            countriesCache = set
                        }
                        Observable.just(set.toSet())
                    }
                    .doOnError {
                        // The failure message is built but not logged
                        val message = "Couldn't get the request for country codes: ${it
                            .localizedMessage}"
                    }
                    .doOnNext { countriesSet ->
                        saveCountrySet(countriesSet, System.currentTimeMillis())
                    }
            }
            else -> Observable.just(sharedPreferences.getStringSet(KEY_EU_COUNTRIES, HashSet<String>(
                countriesFallback)))
        }
    }

    override fun getObservablePolicy(optantsApi: OptantsApi, advertiserId: String): Observable<Policy> {
        if (policyCache != null) return Observable.just(policyCache)
        var error: Throwable? = null
        // blockingSubscribe waits on the calling thread until the request ends; if several
        // statuses arrive, the last one's policy is kept.
        optantsApi.getConsentedStatus(advertiserId).blockingSubscribe({
            policyCache = it.getPolicy()
        }, {
            // The failure message is built but not logged
            val message = "error ${it.localizedMessage}"
            // Kept only so it can be returned below when no policy was set.
            error = it
        })

        return if (policyCache != null)  {
            Observable.just(policyCache)
        } else  {
            // A status without a policy is an error too.
            Observable.error(error ?: IllegalStateException("No policy for $advertiserId"))
        }
    }

    /**
     * Encrypts the consent event through encoderHelper, sends it synchronously and wraps the
     * outcome in a completed Observable.
     */
    override fun sendObservableOptInChoice(optantsApi: OptantsApi,
                                           consented: Boolean,
                                           advertiserId: String,
                                           countryCode: String?,
                                           policyTypes: Set<PolicyType>): Observable<OptChoiceResult> {
        val type = when (consented) {
            true -> ConsentType.CONSENTED
            false -> ConsentType.NON_CONSENT
        }
        // Returned only if the request completes without emitting any response.
        var optChoice: Observable<OptChoiceResult> = Observable.just(OptChoiceResult(
            false, Throwable("Unknown error. You shouldn't see this")))
        optantsApi.sendOptInChoice(encoderHelper.getEncryptedGdprEventBody(
            advertiserId = advertiserId, consentedStatus = type,
            countryCode = countryCode, policyTypes = policyTypes)).blockingSubscribe({
            // Each response replaces the result, and a failed response becomes an error carrying
            // its toString() text.
            optChoice =
            if (it.isSuccessful) Observable.just(OptChoiceResult(it.isSuccessful))
            else Observable.error(Throwable(it.toString()))
        }) {
            optChoice =
                Observable.error(it)
        }
        return optChoice
    }
}
