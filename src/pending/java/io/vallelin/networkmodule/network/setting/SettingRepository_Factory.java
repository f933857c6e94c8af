/*
 * Creates SettingRepository objects from a SettingsApi, a SharedPreferences and a Gson, supplied
 * through unnamed.Provider handles, and implements unnamed.Factory. The three providers are stored
 * at construction and read only when get() runs. Their values are then passed positionally to the
 * SettingRepository constructor.
 */
package io.vallelin.networkmodule.network.setting;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import unnamed.Factory;
import unnamed.Provider;

public final class SettingRepository_Factory implements Factory<SettingRepository> {
  private final Provider<SettingsApi> settingsApiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public SettingRepository_Factory(Provider<SettingsApi> settingsApiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.settingsApiProvider = settingsApiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingRepository get() {
    return provideInstance(settingsApiProvider, sharedPreferencesProvider, gsonProvider);
  }

  public static SettingRepository provideInstance(
      Provider<SettingsApi> settingsApiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    // The arguments follow the constructor's parameter order. Because the three types differ, a
    // reordering would fail to compile rather than mix values up.
    return new SettingRepository(
        settingsApiProvider.get(),
        sharedPreferencesProvider.get(),
        gsonProvider.get());
  }

  public static SettingRepository_Factory create(
      Provider<SettingsApi> settingsApiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new SettingRepository_Factory(
        settingsApiProvider,
        sharedPreferencesProvider,
        gsonProvider);
  }

  /**
   * Use this when the three values are already at hand, since no provider is touched.
   */
  public static SettingRepository newSettingRepository(
      SettingsApi settingsApi,
      SharedPreferences sharedPreferences,
      Gson gson) {
    return new SettingRepository(
        settingsApi,
        sharedPreferences,
        gson);
  }
}
