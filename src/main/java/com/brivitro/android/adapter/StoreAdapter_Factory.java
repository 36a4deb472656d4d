/*
 * Builds StoreAdapter instances for Dagger. It holds one provider per constructor argument. On
 * each get() it asks every provider for a value and passes the values to the StoreAdapter
 * constructor in the order favourites manager, runtime toggles, settings.
 */
package com.brivitro.android.adapter;

import com.brivitro.android.misc.FavoritesManager;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAdapter_Factory implements Factory<StoreAdapter> {
  private final Provider<FavoritesManager> managerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Settings> settingsProvider;

  public StoreAdapter_Factory(Provider<FavoritesManager> managerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Settings> settingsProvider) {
    this.managerProvider = managerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StoreAdapter get() {
    // Every call builds a new adapter, and no instance is cached here.
    return newInstance(managerProvider.get(), runtimeTogglesProvider.get(), settingsProvider.get());
  }

  public static StoreAdapter_Factory create(Provider<FavoritesManager> managerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Settings> settingsProvider) {
    return new StoreAdapter_Factory(managerProvider, runtimeTogglesProvider, settingsProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies and need no providers.
   */
  public static StoreAdapter newInstance(FavoritesManager favoritesManager,
      RuntimeToggles runtimeToggles, Settings settings) {
    return new StoreAdapter(favoritesManager, runtimeToggles, settings);
  }
}
