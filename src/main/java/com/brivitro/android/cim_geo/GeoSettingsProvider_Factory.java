/*
 * Builds GeoSettingsProvider instances for Dagger, resolving both dependencies from their
 * providers on each get call, so every call yields a new object.
 */
package com.brivitro.android.cim_geo;

import com.brivitro.android.misc.AppSettings;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoSettingsProvider_Factory implements Factory<GeoSettingsProvider> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public GeoSettingsProvider_Factory(Provider<Settings> settingsProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.settingsProvider = settingsProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public GeoSettingsProvider get() {
    // Both providers are asked for a value on every call; whether that value is shared depends on
    // their bindings.
    return newInstance(settingsProvider.get(), appSettingsProvider.get());
  }

  public static GeoSettingsProvider_Factory create(Provider<Settings> settingsProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new GeoSettingsProvider_Factory(settingsProvider, appSettingsProvider);
  }

  /**
   * Static path for callers that already hold both values and need no providers.
   */
  public static GeoSettingsProvider newInstance(Settings settings, AppSettings appSettings) {
    return new GeoSettingsProvider(settings, appSettings);
  }
}
