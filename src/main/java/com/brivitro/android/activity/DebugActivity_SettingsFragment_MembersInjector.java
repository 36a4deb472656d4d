/*
 * Fills the ten @Inject fields of DebugActivity.SettingsFragment from providers passed to its
 * constructor or to create. injectMembers asks each provider once and hands the value to a
 * matching static method that assigns a single field. Every call therefore replaces all ten fields
 * with fresh get() results.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.brochure.MissedBrochures;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.rest.CimService;
import com.sybelix.storage.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so each injection pass reads whatever the providers return
 * at that moment.
 */
public final class DebugActivity_SettingsFragment_MembersInjector implements MembersInjector<DebugActivity.SettingsFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<CimService> cimServiceProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<MissedBrochures> missedBrochuresProvider;

  /**
   * The parameter order differs from the fragment's field declaration order; callers of this
   * constructor or of create must follow this order, not the field order.
   */
  public DebugActivity_SettingsFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Toaster> toasterProvider, Provider<AppSettings> appSettingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<CimService> cimServiceProvider, Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Toggles> togglesProvider, Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<MissedBrochures> missedBrochuresProvider) {
    this.settingsProvider = settingsProvider;
    this.toasterProvider = toasterProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.cimServiceProvider = cimServiceProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.togglesProvider = togglesProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.missedBrochuresProvider = missedBrochuresProvider;
  }

  /**
   * Static factory taking the same parameters in the same order and returning a new injector.
   */
  public static MembersInjector<DebugActivity.SettingsFragment> create(
      Provider<Settings> settingsProvider, Provider<Toaster> toasterProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<CimService> cimServiceProvider, Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Toggles> togglesProvider, Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<MissedBrochures> missedBrochuresProvider) {
    return new DebugActivity_SettingsFragment_MembersInjector(settingsProvider, toasterProvider, appSettingsProvider, cimTrackerEventClientProvider, cimServiceProvider, databaseHelperProvider, togglesProvider, trackerProvider, activityLauncherProvider, missedBrochuresProvider);
  }

  @Override
  public void injectMembers(DebugActivity.SettingsFragment instance) {
    // Fields are set one by one in this order. If a provider throws, injection stops partway,
    // leaving earlier fields set and later ones at their previous values.
    injectSettings(instance, settingsProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    // cimServiceProvider supplies the fragment's cimService field, which the fragment declares
    // with the @CimBackendScope qualifier; this class just assigns whatever the provider gives.
    injectCimService(instance, cimServiceProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectMissedBrochures(instance, missedBrochuresProvider.get());
  }

  /**
   * Each static inject method is a bare assignment without null checks, writing a package-visible
   * field of the fragment directly.
   */
  public static void injectSettings(DebugActivity.SettingsFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectToaster(DebugActivity.SettingsFragment instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectAppSettings(DebugActivity.SettingsFragment instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCimTrackerEventClient(DebugActivity.SettingsFragment instance,
      CimTrackerEventClient cimTrackerEventClient) {
    instance.cimTrackerEventClient = cimTrackerEventClient;
  }

  public static void injectCimService(DebugActivity.SettingsFragment instance,
      CimService cimService) {
    instance.cimService = cimService;
  }

  public static void injectDatabaseHelper(DebugActivity.SettingsFragment instance,
      DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectToggles(DebugActivity.SettingsFragment instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectTracker(DebugActivity.SettingsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(DebugActivity.SettingsFragment instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectMissedBrochures(DebugActivity.SettingsFragment instance,
      MissedBrochures missedBrochures) {
    // missedBrochures is the object the fragment's flush action uses to send missed brochures
    // after tracks are flushed.
    instance.missedBrochures = missedBrochures;
  }
}
