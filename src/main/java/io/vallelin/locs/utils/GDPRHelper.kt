package io.vallelin.locs.utils

import android.content.Context
import android.location.Location
import io.vallelin.locs.common.utils.CountryUtils
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.utils.logging.XLog
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Utility for determining whether we are in a GDPR Country.
 *
 * See [isInGDPRCountry] for reasoning.
 *
 */
class GDPRHelper(
    val context: Context,
    val compositeDisposable: CompositeDisposable = CompositeDisposable()
) {

    /**
     * Codes accumulate across calls and are never cleared. Duplicates collapse because it is a
     * set.
     */
    val countriesInGDPR = mutableSetOf<String>()

    /**
     * Determines if we are in a GDPR country through checking the current
     * [location].
     *
     * The country code of the [location] comes from [CountryUtils.getCountryCode].
     *
     * @param observeOn [Scheduler] for [Observable.observeOn]
     *   on an [Observable<Set<String>>], an [Observable] with the
     *   country codes of the GDPR countries.
     *
     * @param subscribeOn [Scheduler] for [Observable.subscribeOn]
     *   on an [Observable<Set<String>>], an [Observable] with the
     *   country codes of the GDPR countries.
     *
     * @param observer [Observer2] for the result.
     *
     * @param location [Location] from which we derive the country code.
     *
     * @return True if we are in a GDPR country.
     */
    fun isInGDPRCountry(
        observeOn: Scheduler = Schedulers.newThread(),
        subscribeOn: Scheduler = Schedulers.newThread(),
        observer: Observer<Set<String>> = provideObserverCountries(),
        location: Location? = LocationUtils.provideMostRecentLocation(context)
    ): Boolean {

        val countriesObservable =
            EntityFinder.networkService.optantsRepository.getObservableCountryCodes()

        // blockingSubscribe holds this thread until the stream ends. An error is logged and
        // thrown on to the caller, so a failed request is not taken for a country outside GDPR.
        countriesObservable.observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .blockingSubscribe(observer)

        val countryCode: String =
            CountryUtils.getCountryCode(context = context, location = location).uppercase()

        return compositeDisposable.let {
            // Disposed only after the blocking subscribe has returned.
            it.clear()
            // Both sides are upper-cased, so "de" matches "DE".
            countriesInGDPR.map { countryCode -> countryCode.uppercase() }
                .contains(countryCode.uppercase())
        }
    }

    fun onNextCountries(countries: Set<String>) {
        countriesInGDPR.addAll(countries)
    }

    fun provideObserverCountries(): Observer<Set<String>> {
        return object : Observer<Set<String>> {
            override fun onError(e: Throwable) {
                XLog.Forest.w(e)
                throw e
            }

            override fun onNext(countriesSet: Set<String>) =
                onNextCountries(countriesSet)

            override fun onSubscribe(disposable: Disposable) {
                compositeDisposable.add(disposable)
            }

            override fun onComplete() {
                // No-op.
            }
        }
    }
}
