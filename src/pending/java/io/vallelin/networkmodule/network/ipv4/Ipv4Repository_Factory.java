/*
 * Builds Ipv4Repository objects from five held bym suppliers: shared preferences, a scheduler
 * source, the Ipv4Api, an address validator and the main config provider. The constructor and
 * create() only store the suppliers, and nothing is read until get() forwards all five to
 * provideInstance. That method reads each supplier once and builds a new repository per call. Two
 * get() calls therefore give two objects, sharing dependencies only if the suppliers return shared
 * values. newIpv4Repository serves callers that already hold the five values.
 */
package io.vallelin.networkmodule.network.ipv4;

import android.content.SharedPreferences;

import io.vallelin.common.validation.MyInetAddressValidator;
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;

import unnamed.atd;
import unnamed.bym;

public final class Ipv4Repository_Factory implements atd<Ipv4Repository> {
  private final bym<SharedPreferences> sharedPreferencesProvider;

  private final bym<BaseSchedulerProvider> schedulerProvider;

  private final bym<Ipv4Api> ipv4ApiProvider;

  private final bym<MyInetAddressValidator> myInetAddressValidatorProvider;

  private final bym<MainConfigProvider> mainConfigProvider;

  public Ipv4Repository_Factory(bym<SharedPreferences> sharedPreferencesProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<Ipv4Api> ipv4ApiProvider,
      bym<MyInetAddressValidator> myInetAddressValidatorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.ipv4ApiProvider = ipv4ApiProvider;
    this.myInetAddressValidatorProvider = myInetAddressValidatorProvider;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public Ipv4Repository get() {
    // Forwards the fields in the constructor's order. Every parameter type is distinct, so a
    // swapped argument fails to compile rather than wiring the wrong dependency.
    return provideInstance(sharedPreferencesProvider, schedulerProvider, ipv4ApiProvider, myInetAddressValidatorProvider, mainConfigProvider);
  }

  public static Ipv4Repository provideInstance(bym<SharedPreferences> sharedPreferencesProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<Ipv4Api> ipv4ApiProvider,
      bym<MyInetAddressValidator> myInetAddressValidatorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    // The suppliers are read left to right. If any field is null, a NullPointerException is thrown
    // and no repository is created.
    return new Ipv4Repository(sharedPreferencesProvider.get(), schedulerProvider.get(), ipv4ApiProvider.get(), myInetAddressValidatorProvider.get(), mainConfigProvider.get());
  }

  public static Ipv4Repository_Factory create(bym<SharedPreferences> sharedPreferencesProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<Ipv4Api> ipv4ApiProvider,
      bym<MyInetAddressValidator> myInetAddressValidatorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return new Ipv4Repository_Factory(sharedPreferencesProvider, schedulerProvider, ipv4ApiProvider, myInetAddressValidatorProvider, mainConfigProvider);
  }

  public static Ipv4Repository newIpv4Repository(SharedPreferences sharedPreferences,
      BaseSchedulerProvider schedulerProvider, Ipv4Api ipv4Api,
      MyInetAddressValidator myInetAddressValidator, MainConfigProvider mainConfigProvider) {
    return new Ipv4Repository(sharedPreferences, schedulerProvider, ipv4Api, myInetAddressValidator, mainConfigProvider);
  }
}
