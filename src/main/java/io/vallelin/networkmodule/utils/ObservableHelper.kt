package io.vallelin.networkmodule.utils

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Handed to the legacy fallback by its users; nothing is called on it.
 */
interface ObservableHelperContract

/**
 * On an error, repeats the call through [legacy] (the legacy base URL); when that gives nothing,
 * the error stays.
 */
fun <T> Observable<T>.doLegacyFallback(observeOn: Scheduler,
                                       subscribeOn: Scheduler,
                                       observableHelperContract: ObservableHelperContract?,
                                       legacy: () -> Observable<T>?): Observable<T> =
        onErrorResumeNext { error: Throwable -> legacy() ?: Observable.error(error) }
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
