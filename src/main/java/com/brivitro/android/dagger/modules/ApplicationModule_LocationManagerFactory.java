/*
 * Builds the LocationManager from an Android Context and a Permissions object, both read from
 * their providers on each get() and passed to ApplicationModule.locationManager. LocationManager
 * is also an input of the LocationHistory and ActivityLauncher factories.
 */
package com.brivitro.android.dagger.modules;

import android.content.Context;

import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_LocationManagerFactory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Permissions> permissionsProvider;

  public ApplicationModule_LocationManagerFactory(Provider<Context> contextProvider,
      Provider<Permissions> permissionsProvider) {
    this.contextProvider = contextProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public LocationManager get() {
    // Context is requested before Permissions, following left-to-right argument evaluation.
    return locationManager(contextProvider.get(), permissionsProvider.get());
  }

  public static ApplicationModule_LocationManagerFactory create(Provider<Context> contextProvider,
      Provider<Permissions> permissionsProvider) {
    return new ApplicationModule_LocationManagerFactory(contextProvider, permissionsProvider);
  }

  public static LocationManager locationManager(Context context, Permissions permissions) {
    // A null module result is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.locationManager(context, permissions));
  }
}
