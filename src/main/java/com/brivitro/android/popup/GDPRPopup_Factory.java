/*
 * Dagger factory that builds GDPRPopup from three providers. get resolves each provider on every
 * call, so each call constructs a new popup from whatever instances the providers return at that
 * moment.
 */
package com.brivitro.android.popup;

import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GDPRPopup_Factory implements Factory<GDPRPopup> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public GDPRPopup_Factory(Provider<Settings> settingsProvider,
      Provider<Toggles> togglesProvider, Provider<LocationManager> locationManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.togglesProvider = togglesProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public GDPRPopup get() {
    return newInstance(settingsProvider.get(), togglesProvider.get(), locationManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static GDPRPopup_Factory create(Provider<Settings> settingsProvider,
      Provider<Toggles> togglesProvider, Provider<LocationManager> locationManagerProvider) {
    return new GDPRPopup_Factory(settingsProvider, togglesProvider, locationManagerProvider);
  }

  /**
   * Builds a popup directly from already-resolved dependencies and bypasses the providers.
   */
  public static GDPRPopup newInstance(Settings settings, Toggles toggles,
      LocationManager locationManager) {
    return new GDPRPopup(settings, toggles, locationManager);
  }
}
