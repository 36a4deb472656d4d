/*
 * Supplies ActivityLauncher instances. It takes seven dependencies from their providers, hands
 * them to ApplicationModule.activityLauncher and rejects a null result. get() asks each provider
 * once per call and holds no instance, so every call reaches the module method again. The static
 * activityLauncher lets a caller that already holds the dependencies skip the providers.
 */
package com.brivitro.android.dagger.modules;

import android.content.Context;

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

/**
 * Implements Dagger's Factory, so it can stand wherever a Provider<ActivityLauncher> is expected;
 * any caching must come from whatever wraps it.
 */
public final class ApplicationModule_ActivityLauncherFactory implements Factory<ActivityLauncher> {
  /**
   * Providers are stored as given and only dereferenced inside get(), so building this factory
   * triggers none of the seven providers.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Toggles> togglesProvider;

  public ApplicationModule_ActivityLauncherFactory(Provider<Context> contextProvider,
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<Tracker> trackerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Toggles> togglesProvider) {
    this.contextProvider = contextProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.trackerProvider = trackerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.togglesProvider = togglesProvider;
  }

  @Override
  public ActivityLauncher get() {
    // Arguments are evaluated left to right, so contextProvider is asked first and togglesProvider
    // last; a provider that throws stops the later ones from being queried.
    return activityLauncher(contextProvider.get(), offerUsecaseProvider.get(), locationManagerProvider.get(), appSettingsProvider.get(), trackerProvider.get(), runtimeTogglesProvider.get(), togglesProvider.get());
  }

  public static ApplicationModule_ActivityLauncherFactory create(
      Provider<Context> contextProvider, Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<Tracker> trackerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Toggles> togglesProvider) {
    return new ApplicationModule_ActivityLauncherFactory(contextProvider, offerUsecaseProvider, locationManagerProvider, appSettingsProvider, trackerProvider, runtimeTogglesProvider, togglesProvider);
  }

  public static ActivityLauncher activityLauncher(Context context, OfferUseCase offerUsecase,
      LocationManager locationManager, AppSettings appSettings, Tracker tracker,
      RuntimeToggles runtimeToggles, Toggles toggles) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null launcher.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.activityLauncher(context, offerUsecase, locationManager, appSettings, tracker, runtimeToggles, toggles));
  }
}
