/*
 * Builds DataUsageRepository objects from five held bym suppliers: the DataUsageApi, shared
 * preferences, a scheduler source, a String called gaid and a Gson instance. get() passes them to
 * provideInstance, which reads every supplier once per call and builds a new repository. Whether
 * repositories share dependencies depends on what the suppliers return. create only stores
 * suppliers, and newDataUsageRepository builds from values the caller already has.
 */
package io.vallelin.networkmodule.network.log;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;

import unnamed.atd;
import unnamed.bym;

public final class DataUsageRepository_Factory implements atd<DataUsageRepository> {
  /**
   * Holds the DataUsageApi supplier. Its name differs from the type, but it feeds the first
   * constructor argument.
   */
  private final bym<DataUsageApi> logApiProvider;

  private final bym<SharedPreferences> sharedPreferencesProvider;

  private final bym<BaseSchedulerProvider> schedulerProvider;

  /**
   * This is the only String supplier and it is read on each get(). A changed value reaches later
   * repositories but not ones already built.
   */
  private final bym<String> gaidProvider;

  private final bym<Gson> gsonProvider;

  public DataUsageRepository_Factory(bym<DataUsageApi> logApiProvider,
      bym<SharedPreferences> sharedPreferencesProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<String> gaidProvider,
      bym<Gson> gsonProvider) {
    this.logApiProvider = logApiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.gaidProvider = gaidProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataUsageRepository get() {
    return provideInstance(logApiProvider, sharedPreferencesProvider, schedulerProvider, gaidProvider, gsonProvider);
  }

  public static DataUsageRepository provideInstance(bym<DataUsageApi> logApiProvider,
      bym<SharedPreferences> sharedPreferencesProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<String> gaidProvider,
      bym<Gson> gsonProvider) {
    return new DataUsageRepository(logApiProvider.get(), sharedPreferencesProvider.get(), schedulerProvider.get(), gaidProvider.get(), gsonProvider.get());
  }

  public static DataUsageRepository_Factory create(bym<DataUsageApi> logApiProvider,
      bym<SharedPreferences> sharedPreferencesProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<String> gaidProvider,
      bym<Gson> gsonProvider) {
    return new DataUsageRepository_Factory(logApiProvider, sharedPreferencesProvider, schedulerProvider, gaidProvider, gsonProvider);
  }

  public static DataUsageRepository newDataUsageRepository(DataUsageApi logApi,
      SharedPreferences sharedPreferences, BaseSchedulerProvider schedulerProvider, String gaid,
      Gson gson) {
    return new DataUsageRepository(logApi, sharedPreferences, schedulerProvider, gaid, gson);
  }
}
