/*
 * Builds StartscreenPresenter objects from three providers for Dagger, creating a new presenter on
 * each get().
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.notifications.NotificationsManager;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartscreenPresenter_Factory implements Factory<StartscreenPresenter> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * Keeps providers rather than values, so the dependencies are resolved only when get() runs.
   */
  public StartscreenPresenter_Factory(Provider<LocationManager> locationManagerProvider,
      Provider<Toggles> togglesProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.togglesProvider = togglesProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  @Override
  public StartscreenPresenter get() {
    // Reads all three providers on every call and never caches the result, so two get() calls give
    // two distinct presenters.
    return newInstance(locationManagerProvider.get(), togglesProvider.get(), notificationsManagerProvider.get());
  }

  /**
   * create only wraps the providers, while newInstance skips the providers entirely and takes
   * dependencies that are already resolved.
   */
  public static StartscreenPresenter_Factory create(
      Provider<LocationManager> locationManagerProvider, Provider<Toggles> togglesProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
    return new StartscreenPresenter_Factory(locationManagerProvider, togglesProvider, notificationsManagerProvider);
  }

  public static StartscreenPresenter newInstance(LocationManager locationManager, Toggles toggles,
      NotificationsManager notificationsManager) {
    return new StartscreenPresenter(locationManager, toggles, notificationsManager);
  }
}
