package io.vallelin.networkmodule.network.optant

import io.reactivex.Observable
import io.vallelin.networkmodule.data.OptChoiceResult
import io.vallelin.networkmodule.data.Policy
import io.vallelin.networkmodule.data.PolicyType

/**
 * EU country list, consent policy and opt-in/opt-out uploads.
 */
interface OptantsRepository {
    val optantsApi: OptantsApi

    fun getObservableCountryCodes(): Observable<Set<String>>

    fun getObservableCountryCodes(optantsApi: OptantsApi): Observable<Set<String>>

    fun getObservablePolicy(advertiserId: String): Observable<Policy>

    fun getObservablePolicy(optantsApi: OptantsApi, advertiserId: String): Observable<Policy>

    fun sendObservableOptInChoice(consented: Boolean, advertiserId: String, countryCode: String?,
                                  policyTypes: Set<PolicyType>): Observable<OptChoiceResult>

    fun sendObservableOptInChoice(optantsApi: OptantsApi, consented: Boolean, advertiserId: String,
                                  countryCode: String?, policyTypes: Set<PolicyType>): Observable<OptChoiceResult>
}
