/*
 * Dagger Factory that builds OnboardingPresenterFactory from five providers. create only stores
 * the providers, and get builds a new OnboardingPresenterFactory on every call by going through
 * the static newInstance. The provider objects themselves, not their values, are passed on, so
 * OnboardingPresenterFactory resolves them on each of its own create calls. No null checks happen
 * here; OnboardingPresenterFactory's constructor performs them.
 */
package com.brivitro.android.activity.onboarding;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingPresenterFactory_Factory implements Factory<OnboardingPresenterFactory> {
  // Providers are stored exactly as given and are not called until a presenter is created.
  private final Provider<LocationManager> managerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  public OnboardingPresenterFactory_Factory(Provider<LocationManager> managerProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider,
      Provider<Toggles> togglesProvider, Provider<Tracker> trackerProvider) {
    this.managerProvider = managerProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider = settingsProvider;
    this.togglesProvider = togglesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OnboardingPresenterFactory get() {
    // Nothing is cached: each get returns a new OnboardingPresenterFactory sharing the same
    // providers.
    return newInstance(managerProvider, permissionsProvider, settingsProvider, togglesProvider, trackerProvider);
  }

  public static OnboardingPresenterFactory_Factory create(
      Provider<LocationManager> managerProvider, Provider<Permissions> permissionsProvider,
      Provider<Settings> settingsProvider, Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider) {
    return new OnboardingPresenterFactory_Factory(managerProvider, permissionsProvider, settingsProvider, togglesProvider, trackerProvider);
  }

  public static OnboardingPresenterFactory newInstance(Provider<LocationManager> managerProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider,
      Provider<Toggles> togglesProvider, Provider<Tracker> trackerProvider) {
    // The providers are handed over unresolved; their get() is only called in
    // OnboardingPresenterFactory.create.
    return new OnboardingPresenterFactory(managerProvider, permissionsProvider, settingsProvider, togglesProvider, trackerProvider);
  }
}
