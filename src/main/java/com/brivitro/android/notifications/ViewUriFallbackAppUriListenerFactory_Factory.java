/*
 * A Dagger factory for ViewUriFallbackAppUriListenerFactory. It hands over the Settings,
 * Permissions and ActivityLauncher providers themselves, not values taken from them. Those three
 * are therefore resolved later, once per create call on the listener factory, rather than once
 * when that factory is built.
 */
package com.brivitro.android.notifications;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewUriFallbackAppUriListenerFactory_Factory implements Factory<ViewUriFallbackAppUriListenerFactory> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public ViewUriFallbackAppUriListenerFactory_Factory(Provider<Settings> settingsProvider,
      Provider<Permissions> permissionsProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.settingsProvider = settingsProvider;
    this.permissionsProvider = permissionsProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public ViewUriFallbackAppUriListenerFactory get() {
    // Passes the Provider objects without calling get(), so no dependency is resolved at this
    // point.
    return newInstance(settingsProvider, permissionsProvider, activityLauncherProvider);
  }

  /**
   * A static entry point that does the same thing as the constructor.
   */
  public static ViewUriFallbackAppUriListenerFactory_Factory create(
      Provider<Settings> settingsProvider, Provider<Permissions> permissionsProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new ViewUriFallbackAppUriListenerFactory_Factory(settingsProvider, permissionsProvider, activityLauncherProvider);
  }

  /**
   * Does not check the providers for null itself. The ViewUriFallbackAppUriListenerFactory
   * constructor rejects any null provider with a NullPointerException.
   */
  public static ViewUriFallbackAppUriListenerFactory newInstance(
      Provider<Settings> settingsProvider, Provider<Permissions> permissionsProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    return new ViewUriFallbackAppUriListenerFactory(settingsProvider, permissionsProvider, activityLauncherProvider);
  }
}
