/*
 * Derives the user UUID in RFC format as a String from Settings through
 * ApplicationModule.userUUIDInRFCFormat, a separate binding from the plain userUUID one.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserUUIDInRFCFormatFactory implements Factory<String> {
  private final Provider<Settings> settingsProvider;

  public ApplicationModule_UserUUIDInRFCFormatFactory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public String get() {
    // Settings is fetched on each call, so the string reflects the settings object the provider
    // hands out at that moment.
    return userUUIDInRFCFormat(settingsProvider.get());
  }

  public static ApplicationModule_UserUUIDInRFCFormatFactory create(Provider<Settings> settingsProvider) {
    return new ApplicationModule_UserUUIDInRFCFormatFactory(settingsProvider);
  }

  /** Proxies {@link ApplicationModule#userUUIDInRFCFormat(Settings)}. */
  public static String userUUIDInRFCFormat(Settings settings) {
    // A null from the module method is turned into a NullPointerException before the string is
    // returned.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.userUUIDInRFCFormat(settings));
  }
}
