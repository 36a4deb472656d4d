/*
 * Dagger Factory for injecting OnboardingPresenter directly through its @Inject constructor, with
 * triggerScreenView also coming from a provider. create only stores the six providers. get takes
 * one value from each provider and passes them to newInstance, which calls the presenter's
 * constructor. Unlike OnboardingPresenterFactory, this path does not null-check any value.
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
public final class OnboardingPresenter_Factory implements Factory<OnboardingPresenter> {
  private final Provider<Runnable> triggerScreenViewProvider;

  private final Provider<LocationManager> managerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  public OnboardingPresenter_Factory(Provider<Runnable> triggerScreenViewProvider,
      Provider<LocationManager> managerProvider, Provider<Permissions> permissionsProvider,
      Provider<Settings> settingsProvider, Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider) {
    this.triggerScreenViewProvider = triggerScreenViewProvider;
    this.managerProvider = managerProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider = settingsProvider;
    this.togglesProvider = togglesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // Providers are called in constructor parameter order, and each get builds a new presenter.
    return newInstance(triggerScreenViewProvider.get(), managerProvider.get(), permissionsProvider.get(), settingsProvider.get(), togglesProvider.get(), trackerProvider.get());
  }

  public static OnboardingPresenter_Factory create(Provider<Runnable> triggerScreenViewProvider,
      Provider<LocationManager> managerProvider, Provider<Permissions> permissionsProvider,
      Provider<Settings> settingsProvider, Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider) {
    // Static entry point that only stores the providers; nothing is resolved until get.
    return new OnboardingPresenter_Factory(triggerScreenViewProvider, managerProvider, permissionsProvider, settingsProvider, togglesProvider, trackerProvider);
  }

  public static OnboardingPresenter newInstance(Runnable triggerScreenView,
      LocationManager locationManager, Permissions permissions, Settings settings, Toggles toggles,
      Tracker tracker) {
    // Arguments go straight to the constructor, in the same order.
    return new OnboardingPresenter(triggerScreenView, locationManager, permissions, settings, toggles, tracker);
  }
}
