/*
 * Dagger Factory that builds an ActivityLauncher on demand. The constructor and create only store
 * seven Providers. Each get() pulls one value from every provider and hands them to the static
 * activityLauncher, which calls ActivityModule.activityLauncher. Nothing is cached here, so each
 * get() builds a new launcher; any reuse has to come from whatever holds this factory.
 */
package com.brivitro.android.dagger.modules;

import android.app.Activity;

import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.OfferUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ActivityLauncherFactory implements Factory<ActivityLauncher> {
  /**
   * The provider fields follow the parameter order of ActivityModule.activityLauncher, because
   * get() passes their values by position.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Toggles> togglesProvider;

  public ActivityModule_ActivityLauncherFactory(Provider<Activity> activityProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<Tracker> trackerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Toggles> togglesProvider) {
    this.activityProvider = activityProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.trackerProvider = trackerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.togglesProvider = togglesProvider;
  }

  @Override
  public ActivityLauncher get() {
    // Dependencies are resolved only at this point, one provider get() per argument, so a failure
    // in any provider shows up here and not at construction.
    return activityLauncher(activityProvider.get(), offerUsecaseProvider.get(), locationManagerProvider.get(), appSettingsProvider.get(), trackerProvider.get(), runtimeTogglesProvider.get(), togglesProvider.get());
  }

  public static ActivityModule_ActivityLauncherFactory create(
      Provider<Activity> activityProvider, Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<Tracker> trackerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Toggles> togglesProvider) {
    return new ActivityModule_ActivityLauncherFactory(activityProvider, offerUsecaseProvider, locationManagerProvider, appSettingsProvider, trackerProvider, runtimeTogglesProvider, togglesProvider);
  }

  public static ActivityLauncher activityLauncher(Activity activity, OfferUseCase ouc,
      LocationManager manager, AppSettings settings, Tracker tracker,
      RuntimeToggles runtimeToggles, Toggles featureToggles) {
    // checkNotNullFromProvides throws NullPointerException if the Provides method returned null,
    // because the binding is not marked Nullable.
    return Preconditions.checkNotNullFromProvides(ActivityModule.activityLauncher(activity, ouc, manager, settings, tracker, runtimeToggles, featureToggles));
  }
}
