/*
 * Builds BeaconRepository objects from two held bym suppliers, one for the scheduler and one for
 * BeaconsApi. get() hands both to provideInstance, which reads one value from each and builds a
 * new repository, so every get() call yields a separate object. create only wraps suppliers, while
 * newBeaconRepository skips them and takes ready values.
 */
package io.vallelin.networkmodule.network.beacon;

import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;

import unnamed.atd;
import unnamed.bym;

public final class BeaconRepository_Factory implements atd<BeaconRepository> {
  private final bym<BaseSchedulerProvider> schedulerProvider;

  private final bym<BeaconsApi> beaconsApiProvider;

  public BeaconRepository_Factory(bym<BaseSchedulerProvider> schedulerProvider,
      bym<BeaconsApi> beaconsApiProvider) {
    this.schedulerProvider = schedulerProvider;
    this.beaconsApiProvider = beaconsApiProvider;
  }

  @Override
  public BeaconRepository get() {
    return provideInstance(schedulerProvider, beaconsApiProvider);
  }

  public static BeaconRepository provideInstance(bym<BaseSchedulerProvider> schedulerProvider,
      bym<BeaconsApi> beaconsApiProvider) {
    // The scheduler supplier is read before the API supplier, matching the constructor's parameter
    // order.
    return new BeaconRepository(schedulerProvider.get(), beaconsApiProvider.get());
  }

  public static BeaconRepository_Factory create(bym<BaseSchedulerProvider> schedulerProvider,
      bym<BeaconsApi> beaconsApiProvider) {
    return new BeaconRepository_Factory(schedulerProvider, beaconsApiProvider);
  }

  public static BeaconRepository newBeaconRepository(BaseSchedulerProvider schedulerProvider,
      BeaconsApi beaconsApi) {
    return new BeaconRepository(schedulerProvider, beaconsApi);
  }
}
