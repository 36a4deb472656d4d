/*
 * Dagger factory that builds a DeviceMetadata from providers for the context, settings, location
 * manager and permissions. get() reads each provider once per call and hands the values to
 * newInstance, which calls the constructor. Nothing is cached, so every get() returns a new
 * instance with its own lazily loaded version fields.
 */
package com.brivitro.android.misc;

import android.content.Context;

import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceMetadata_Factory implements Factory<DeviceMetadata> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Permissions> permissionsProvider;

  public DeviceMetadata_Factory(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Permissions> permissionsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public DeviceMetadata get() {
    // The argument order must match the DeviceMetadata constructor; any Context works, because the
    // constructor keeps only its application context.
    return newInstance(
        contextProvider.get(),
        settingsProvider.get(),
        locationManagerProvider.get(),
        permissionsProvider.get());
  }

  public static DeviceMetadata_Factory create(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Permissions> permissionsProvider) {
    return new DeviceMetadata_Factory(
        contextProvider, settingsProvider, locationManagerProvider, permissionsProvider);
  }

  public static DeviceMetadata newInstance(
      Context context,
      Settings settings,
      LocationManager locationManager,
      Permissions permissions) {
    return new DeviceMetadata(context, settings, locationManager, permissions);
  }
}
