/*
 * Dagger factory that builds a new RemoteSettings on each get by pulling one value from each of
 * its three providers. create only wraps the providers, and newInstance is the plain constructor
 * call that get delegates to.
 */
package com.brivitro.android.misc;

import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Settings;
import com.sybelix.repository.SettingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementation of {@link Factory} which retains the provided references to
 * each of its constructor dependencies.
 */
public final class RemoteSettings_Factory implements Factory<RemoteSettings> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public RemoteSettings_Factory(
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<Settings> settingsProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public RemoteSettings get() {
    // The providers are queried on every call, so each instance receives whatever they return at
    // that moment.
    return newInstance(
        settingRepositoryProvider.get(), settingsProvider.get(), runtimeTogglesProvider.get());
  }

  public static RemoteSettings_Factory create(
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<Settings> settingsProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new RemoteSettings_Factory(
        settingRepositoryProvider, settingsProvider, runtimeTogglesProvider);
  }

  public static RemoteSettings newInstance(
      SettingRepository settingRepository, Settings settings, RuntimeToggles runtimeToggles) {
    return new RemoteSettings(settingRepository, settings, runtimeToggles);
  }
}
