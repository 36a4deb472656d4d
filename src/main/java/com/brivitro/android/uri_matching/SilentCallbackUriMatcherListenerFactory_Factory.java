/*
 * Dagger factory for SilentCallbackUriMatcherListenerFactory. get hands the Settings and
 * Permissions providers themselves to newInstance rather than values read from them, so settings
 * and permissions are read only later, each time the built factory creates a listener. Every get
 * call builds a new factory over the same two providers.
 */
package com.brivitro.android.uri_matching;

import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SilentCallbackUriMatcherListenerFactory_Factory implements Factory<SilentCallbackUriMatcherListenerFactory> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Permissions> permissionsProvider;

  public SilentCallbackUriMatcherListenerFactory_Factory(Provider<Settings> settingsProvider,
      Provider<Permissions> permissionsProvider) {
    this.settingsProvider = settingsProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public SilentCallbackUriMatcherListenerFactory get() {
    // No provider get here: building the factory needs no settings or permissions yet.
    return newInstance(settingsProvider, permissionsProvider);
  }

  public static SilentCallbackUriMatcherListenerFactory_Factory create(
      Provider<Settings> settingsProvider, Provider<Permissions> permissionsProvider) {
    return new SilentCallbackUriMatcherListenerFactory_Factory(settingsProvider, permissionsProvider);
  }

  public static SilentCallbackUriMatcherListenerFactory newInstance(
      Provider<Settings> settingsProvider, Provider<Permissions> permissionsProvider) {
    return new SilentCallbackUriMatcherListenerFactory(settingsProvider, permissionsProvider);
  }
}
