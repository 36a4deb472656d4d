/*
 * Derives a String user UUID from Settings through ApplicationModule.userUUID and reads the
 * settings provider on each call.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The bound type is a bare String, the same as the RFC-format UUID and visitor id factories, so
 * the three values are told apart only by which factory the graph wires in.
 */
public final class ApplicationModule_UserUUIDFactory implements Factory<String> {
  private final Provider<Settings> settingsProvider;

  public ApplicationModule_UserUUIDFactory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public String get() {
    return userUUID(settingsProvider.get());
  }

  public static ApplicationModule_UserUUIDFactory create(Provider<Settings> settingsProvider) {
    return new ApplicationModule_UserUUIDFactory(settingsProvider);
  }

  /** Proxies {@link ApplicationModule#userUUID(Settings)}. */
  public static String userUUID(Settings settings) {
    // A null UUID from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.userUUID(settings));
  }
}
