/*
 * Supplies RecentEnteredUris instances for dependency injection by taking a Settings from its
 * provider on each get() and passing it to the constructor. The static create and newInstance
 * methods perform these two steps without an existing factory.
 */
package com.brivitro.android.presenter;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeBackendEndpointPresenter_RecentEnteredUris_Factory implements Factory<ChangeBackendEndpointPresenter.RecentEnteredUris> {
  private final Provider<Settings> settingsProvider;

  public ChangeBackendEndpointPresenter_RecentEnteredUris_Factory(
      Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ChangeBackendEndpointPresenter.RecentEnteredUris get() {
    // Each call builds a new RecentEnteredUris, so every result starts with its own empty URI
    // cache.
    return newInstance(settingsProvider.get());
  }

  public static ChangeBackendEndpointPresenter_RecentEnteredUris_Factory create(
      Provider<Settings> settingsProvider) {
    return new ChangeBackendEndpointPresenter_RecentEnteredUris_Factory(settingsProvider);
  }

  public static ChangeBackendEndpointPresenter.RecentEnteredUris newInstance(Settings settings) {
    return new ChangeBackendEndpointPresenter.RecentEnteredUris(settings);
  }
}
