/*
 * Builds ViewUriFallbackAppUriListener instances. Callers pass the context and keepNotification,
 * and Settings, Permissions and ActivityLauncher are fetched from the injected providers on every
 * create call. Every reference, whether passed in or provided, is null-checked, and a null fails
 * immediately with a NullPointerException that names the argument's index.
 */
package com.brivitro.android.notifications;

import android.content.Context;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import javax.inject.Provider;
import javax.inject.Inject;

public final class ViewUriFallbackAppUriListenerFactory {
  private final Provider<Settings> settingsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  @Inject
  ViewUriFallbackAppUriListenerFactory(Provider<Settings> settingsProvider, Provider<Permissions> permissionsProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    // The constructor checks its three providers under indices 1 to 3.
    this.settingsProvider = checkNotNull(settingsProvider, 1);
    this.permissionsProvider = checkNotNull(permissionsProvider, 2);
    this.activityLauncherProvider = checkNotNull(activityLauncherProvider, 3);
  }

  ViewUriFallbackAppUriListener create(Context context, boolean keepNotification) {
    // Index 2 is skipped because keepNotification is a primitive boolean and cannot be null. A
    // null context is reported as index 1.
    return new ViewUriFallbackAppUriListener(checkNotNull(context, 1), keepNotification, checkNotNull(settingsProvider.get(), 3), checkNotNull(permissionsProvider.get(), 4), checkNotNull(activityLauncherProvider.get(), 5));
  }

  /**
   * Returns the reference unchanged so the check can be used inline as an argument.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
