/*
 * Dagger factory that builds a new RuntimeToggles on every get, pulling a Settings and a Toggles
 * from its two providers.
 */
package com.sybelix.feature;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RuntimeToggles_Factory implements Factory<RuntimeToggles> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Toggles> togglesProvider;

  public RuntimeToggles_Factory(Provider<Settings> settingsProvider,
      Provider<Toggles> togglesProvider) {
    this.settingsProvider = settingsProvider;
    this.togglesProvider = togglesProvider;
  }

  /**
   * Both providers are queried on each call. This class caches nothing, so any sharing of
   * instances depends on the providers.
   */
  @Override
  public RuntimeToggles get() {
    return newInstance(settingsProvider.get(), togglesProvider.get());
  }

  /**
   * Wraps the providers without calling them; nothing is built until get.
   */
  public static RuntimeToggles_Factory create(Provider<Settings> settingsProvider,
      Provider<Toggles> togglesProvider) {
    return new RuntimeToggles_Factory(settingsProvider, togglesProvider);
  }

  /**
   * Builds directly from ready instances, with no providers involved.
   */
  public static RuntimeToggles newInstance(Settings settings, Toggles toggles) {
    return new RuntimeToggles(settings, toggles);
  }
}
