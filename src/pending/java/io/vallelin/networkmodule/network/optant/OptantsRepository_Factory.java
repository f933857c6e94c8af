/*
 * Builds OptantsRepository objects from seven held bym suppliers: a Context, a scheduler source,
 * the OptantsApi, shared preferences, an EncoderHelper, a Gson instance and the main config
 * provider. The constructor and create only store the suppliers, and no value is read until get().
 * get() forwards all seven to provideInstance, which reads each supplier once, left to right, and
 * constructs a new repository per call. newOptantsRepository bypasses the suppliers for callers
 * that already hold the seven values.
 */
package io.vallelin.networkmodule.network.optant;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;
import io.vallelin.networkmodule.utils.EncoderHelper;

import unnamed.atd;
import unnamed.bym;

public final class OptantsRepository_Factory implements atd<OptantsRepository> {
  private final bym<Context> contextProvider;

  private final bym<BaseSchedulerProvider> schedulerProvider;

  private final bym<OptantsApi> optantsApiProvider;

  private final bym<SharedPreferences> sharedPreferencesProvider;

  private final bym<EncoderHelper> encoderHelperProvider;

  private final bym<Gson> gsonProvider;

  private final bym<MainConfigProvider> mainConfigProvider;

  /**
   * The parameter order here matches both provideInstance and the OptantsRepository constructor.
   * Keeping the three lists aligned is what lets get() forward the fields one to one.
   */
  public OptantsRepository_Factory(bym<Context> contextProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<OptantsApi> optantsApiProvider,
      bym<SharedPreferences> sharedPreferencesProvider,
      bym<EncoderHelper> encoderHelperProvider, bym<Gson> gsonProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.optantsApiProvider = optantsApiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.encoderHelperProvider = encoderHelperProvider;
    this.gsonProvider = gsonProvider;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public OptantsRepository get() {
    // No result is cached, so each call costs seven supplier reads and one constructor call.
    return provideInstance(contextProvider, schedulerProvider, optantsApiProvider, sharedPreferencesProvider, encoderHelperProvider, gsonProvider, mainConfigProvider);
  }

  public static OptantsRepository provideInstance(bym<Context> contextProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<OptantsApi> optantsApiProvider,
      bym<SharedPreferences> sharedPreferencesProvider,
      bym<EncoderHelper> encoderHelperProvider, bym<Gson> gsonProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    // If a supplier throws or any field is null, the exception leaves this method and no partly
    // built repository is returned.
    return new OptantsRepository(contextProvider.get(), schedulerProvider.get(), optantsApiProvider.get(), sharedPreferencesProvider.get(), encoderHelperProvider.get(), gsonProvider.get(), mainConfigProvider.get());
  }

  public static OptantsRepository_Factory create(bym<Context> contextProvider,
      bym<BaseSchedulerProvider> schedulerProvider, bym<OptantsApi> optantsApiProvider,
      bym<SharedPreferences> sharedPreferencesProvider,
      bym<EncoderHelper> encoderHelperProvider, bym<Gson> gsonProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return new OptantsRepository_Factory(contextProvider, schedulerProvider, optantsApiProvider, sharedPreferencesProvider, encoderHelperProvider, gsonProvider, mainConfigProvider);
  }

  public static OptantsRepository newOptantsRepository(Context context,
      BaseSchedulerProvider schedulerProvider, OptantsApi optantsApi,
      SharedPreferences sharedPreferences, EncoderHelper encoderHelper, Gson gson,
      MainConfigProvider mainConfigProvider) {
    return new OptantsRepository(context, schedulerProvider, optantsApi, sharedPreferences, encoderHelper, gson, mainConfigProvider);
  }
}
