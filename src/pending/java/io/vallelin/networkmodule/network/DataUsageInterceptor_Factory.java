/*
 * Builds DataUsageInterceptor objects from one held bym of DataUsageRepository. Each get() call
 * passes that bym to provideInstance, which builds a fresh interceptor, so this class keeps no
 * instance for reuse.
 */
package io.vallelin.networkmodule.network;

import io.vallelin.networkmodule.network.log.DataUsageRepository;

import unnamed.atd;
import unnamed.bym;

public final class DataUsageInterceptor_Factory implements atd<DataUsageInterceptor> {
  private final bym<DataUsageRepository> dataUsageRepositoryProvider;

  public DataUsageInterceptor_Factory(bym<DataUsageRepository> dataUsageRepositoryProvider) {
    this.dataUsageRepositoryProvider = dataUsageRepositoryProvider;
  }

  @Override
  public DataUsageInterceptor get() {
    return provideInstance(dataUsageRepositoryProvider);
  }

  /**
   * Calls get() on the supplier once per call. If the supplier is null, a NullPointerException is
   * thrown before any interceptor is built.
   */
  public static DataUsageInterceptor provideInstance(bym<DataUsageRepository> dataUsageRepositoryProvider) {
    return new DataUsageInterceptor(dataUsageRepositoryProvider.get());
  }

  public static DataUsageInterceptor_Factory create(bym<DataUsageRepository> dataUsageRepositoryProvider) {
    return new DataUsageInterceptor_Factory(dataUsageRepositoryProvider);
  }

  public static DataUsageInterceptor newDataUsageInterceptor(DataUsageRepository dataUsageRepository) {
    return new DataUsageInterceptor(dataUsageRepository);
  }
}
