/*
 * Builds LocationsRepository objects from a scheduler supplier and a LocationsApi supplier held in
 * final fields. get() delegates to provideInstance, which reads each supplier once and constructs
 * a fresh repository, so this factory keeps no instance between calls. create is the static way to
 * build the factory, and newLocationsRepository calls the constructor directly with
 * already-resolved values.
 */
package io.vallelin.networkmodule.network.location;

import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;

import unnamed.atd;
import unnamed.bym;

public final class LocationsRepository_Factory implements atd<LocationsRepository> {
  private final bym<BaseSchedulerProvider> schedulerProvider;

  private final bym<LocationsApi> locationsApiProvider;

  public LocationsRepository_Factory(bym<BaseSchedulerProvider> schedulerProvider,
      bym<LocationsApi> locationsApiProvider) {
    this.schedulerProvider = schedulerProvider;
    this.locationsApiProvider = locationsApiProvider;
  }

  @Override
  public LocationsRepository get() {
    return provideInstance(schedulerProvider, locationsApiProvider);
  }

  public static LocationsRepository provideInstance(
      bym<BaseSchedulerProvider> schedulerProvider, bym<LocationsApi> locationsApiProvider) {
    // The supplied values are not checked for null here; they reach the constructor exactly as
    // returned.
    return new LocationsRepository(schedulerProvider.get(), locationsApiProvider.get());
  }

  public static LocationsRepository_Factory create(
      bym<BaseSchedulerProvider> schedulerProvider, bym<LocationsApi> locationsApiProvider) {
    return new LocationsRepository_Factory(schedulerProvider, locationsApiProvider);
  }

  public static LocationsRepository newLocationsRepository(
      BaseSchedulerProvider schedulerProvider, LocationsApi locationsApi) {
    return new LocationsRepository(schedulerProvider, locationsApi);
  }
}
