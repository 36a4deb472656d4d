/*
 * Yields a visitor id String from Settings through ApplicationModule.visitorId and reads the
 * settings provider anew on every get().
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_VisitorIdFactory implements Factory<String> {
  private final Provider<Settings> settingsProvider;

  public ApplicationModule_VisitorIdFactory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public String get() {
    // The value is computed on each call, and nothing here keeps it between calls.
    return visitorId(settingsProvider.get());
  }

  public static ApplicationModule_VisitorIdFactory create(Provider<Settings> settingsProvider) {
    return new ApplicationModule_VisitorIdFactory(settingsProvider);
  }

  /** Proxies {@link ApplicationModule#visitorId(Settings)}. */
  public static String visitorId(Settings settings) {
    // A null visitor id from the module causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.visitorId(settings));
  }
}
