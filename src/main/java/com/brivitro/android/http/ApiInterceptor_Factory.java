/*
 * Builds ApiInterceptor instances for Dagger from four providers, one per constructor argument.
 * create stores the providers, and get pulls a value from each provider on every call. It hands
 * those values to newInstance, which calls the constructor directly. The argument order
 * (credentials, settings, runtime toggles, toggles) must match that constructor.
 */
package com.brivitro.android.http;

import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiInterceptor_Factory implements Factory<ApiInterceptor> {
  private final Provider<ApiCredentials> credentialsProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Toggles> togglesProvider;

  public ApiInterceptor_Factory(
      Provider<ApiCredentials> credentialsProvider,
      Provider<Settings> settingsProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Toggles> togglesProvider) {
    this.credentialsProvider = credentialsProvider;
    this.settingsProvider = settingsProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.togglesProvider = togglesProvider;
  }

  @Override
  public ApiInterceptor get() {
    // Each get call creates a new ApiInterceptor; whether its dependencies are shared depends on
    // the providers passed to create.
    return newInstance(
        credentialsProvider.get(),
        settingsProvider.get(),
        runtimeTogglesProvider.get(),
        togglesProvider.get());
  }

  public static ApiInterceptor_Factory create(
      Provider<ApiCredentials> credentialsProvider,
      Provider<Settings> settingsProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Toggles> togglesProvider) {
    return new ApiInterceptor_Factory(
        credentialsProvider,
        settingsProvider,
        runtimeTogglesProvider,
        togglesProvider);
  }

  /**
   * Only credentials goes through Preconditions.checkNotNull in the ApiInterceptor constructor;
   * the other three arguments are stored as given.
   */
  public static ApiInterceptor newInstance(
      ApiCredentials credentials,
      Settings settings,
      RuntimeToggles runtimeToggles,
      Toggles toggles) {
    return new ApiInterceptor(credentials, settings, runtimeToggles, toggles);
  }
}
