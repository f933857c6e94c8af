/*
 * Sends each repository request to the primary API and hands it to doLegacyFallback, which may
 * route it to a second, optional legacy API. Each override builds the base-class request against
 * optantsApi. It passes that request to doLegacyFallback with both schedulers, the current helper
 * contract and a lambda. The lambda builds the same request against legacyOptantsApi. Both paths
 * run through the inherited methods, so they share the base class's policy and country caches.
 */
package io.vallelin.networkmodule.network.optant

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.networkmodule.data.OptChoiceResult
import io.vallelin.networkmodule.data.Policy
import io.vallelin.networkmodule.data.PolicyType
import io.vallelin.networkmodule.utils.EncoderHelper
import io.vallelin.networkmodule.utils.ObservableHelperContract
import io.vallelin.networkmodule.utils.doLegacyFallback

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * observableHelperContract is volatile and read on each call, so it may be set after construction.
 * The scheduler defaults each start a new thread per worker.
 */
internal class OptantsLegacyRepositoryImpl(
    context: Context,
    optantsApi: OptantsApi,
    val legacyOptantsApi: OptantsApi?,
    sharedPreferences: SharedPreferences,
    encoderHelper: EncoderHelper,
    gson: Gson,
    networkSettings: NetworkSettings,
    val observeOnScheduler: Scheduler = Schedulers.newThread(),
    val subscribeOnScheduler: Scheduler = Schedulers.newThread(),
    @Volatile var observableHelperContract: ObservableHelperContract? = null
) : OptantsRepositoryImpl(context, optantsApi, sharedPreferences, encoderHelper, gson, networkSettings) {

    /**
     * The api-taking overload is called through super, so the base logic, including its cache
     * checks, runs against the primary API first.
     */
    override fun getObservableCountryCodes(): Observable<Set<String>> =
        super.getObservableCountryCodes(optantsApi).doLegacyFallback(observeOnScheduler,
            subscribeOnScheduler, observableHelperContract) {
            // Yields null when no legacy API was given.
            legacyOptantsApi?.let { super.getObservableCountryCodes(it) }
        }

    override fun getObservablePolicy(advertiserId: String): Observable<Policy> =
        super.getObservablePolicy(optantsApi, advertiserId).doLegacyFallback(observeOnScheduler,
            subscribeOnScheduler, observableHelperContract) {
            legacyOptantsApi?.let { super.getObservablePolicy(it, advertiserId) }
        }

    override fun sendObservableOptInChoice(consented: Boolean, advertiserId: String,
                                           countryCode: String?, policyTypes: Set<PolicyType>): Observable<OptChoiceResult> =
        super.sendObservableOptInChoice(optantsApi, consented, advertiserId, countryCode, policyTypes)
            .doLegacyFallback(observeOnScheduler, subscribeOnScheduler, observableHelperContract) {
                legacyOptantsApi?.let { super.sendObservableOptInChoice(it, consented, advertiserId,
                    countryCode, policyTypes) }
            }
}
