/*
 * Fills the injected fields of an App instance from ten Providers that are handed in once, through
 * the constructor or the static create factory. When injectMembers runs, it asks each Provider for
 * one value. The DispatchingAndroidInjector goes first, stored on the base class through
 * DaggerApplication_MembersInjector, and then the nine fields declared on App itself. Each static
 * inject method only assigns one package-visible field on App, so code can also set a single
 * dependency without building the whole injector. Nothing is cached here: whether repeated
 * injections share an instance depends on how each Provider's binding is scoped.
 */
package com.brivitro.android;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.use_case.OfferUseCase;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Feeds the base-class injector field, which is set through DaggerApplication_MembersInjector
   * rather than by a method of this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until
   * injectMembers runs; no argument is checked for null here.
   */
  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Settings> settingsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Toggles> togglesProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Tracker> trackerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<OfferUseCase> offerUsecaseProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.settingsProvider = settingsProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.togglesProvider = togglesProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.trackerProvider = trackerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter order, returning the injector behind
   * the MembersInjector interface.
   */
  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Settings> settingsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<Toggles> togglesProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Tracker> trackerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<OfferUseCase> offerUsecaseProvider) {
    return new App_MembersInjector(androidInjectorProvider, settingsProvider, appSettingsProvider, togglesProvider, cimTrackerEventClientProvider, pageImpressionManagerProvider, runtimeTogglesProvider, trackerProvider, locationManagerProvider, offerUsecaseProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The superclass field is injected before App's own fields, following Dagger's supertype-first
    // order; every get() is called once per injectMembers call, so injecting twice asks each
    // provider again.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    injectPageImpressionManager(instance, pageImpressionManagerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectOfferUsecase(instance, offerUsecaseProvider.get());
  }

  /**
   * Plain field write with no check, so a null argument leaves App's settings null; the other
   * inject methods below behave the same way for their fields.
   */
  public static void injectSettings(App instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectAppSettings(App instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectToggles(App instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectCimTrackerEventClient(App instance,
      CimTrackerEventClient cimTrackerEventClient) {
    instance.cimTrackerEventClient = cimTrackerEventClient;
  }

  public static void injectPageImpressionManager(App instance,
      PageImpressionManager pageImpressionManager) {
    instance.pageImpressionManager = pageImpressionManager;
  }

  public static void injectRuntimeToggles(App instance, RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectTracker(App instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectLocationManager(App instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectOfferUsecase(App instance, OfferUseCase offerUsecase) {
    instance.offerUsecase = offerUsecase;
  }
}
