/*
 * Produces the Settings object from an Android Context through ApplicationModule.settings, asking
 * the context provider again on each get() call.
 */
package com.brivitro.android.dagger.modules;

import android.content.Context;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SettingsFactory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_SettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {
    return settings(contextProvider.get());
  }

  public static ApplicationModule_SettingsFactory create(Provider<Context> contextProvider) {
    return new ApplicationModule_SettingsFactory(contextProvider);
  }

  /** Proxies {@link ApplicationModule#settings(Context)}. */
  public static Settings settings(Context context) {
    // The module's result is checked here, and a null Settings raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.settings(context));
  }
}
