/*
 * Fills the nine injectable fields of a BrochureFragment from Dagger providers. The constructor,
 * or the create factory that forwards to it, stores one provider per dependency. injectMembers
 * then calls get on each provider in a fixed order and passes each result to a matching static
 * setter, which assigns the fragment's field directly. The setters can also be called on their own
 * to set a single field. Because another class writes these fields directly, they must be visible
 * within this package.
 */
package com.brivitro.android.brochure;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.BrochureUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochureFragment_MembersInjector implements MembersInjector<BrochureFragment> {
  /**
   * Each provider is kept instead of its value, so every injectMembers call runs get again.
   * Whether that returns a new object or a shared one depends on how the provider is bound.
   */
  private final Provider<BrochureUseCase> brochureUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<MissedBrochures> missedBrochuresProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  /**
   * Nothing is resolved here: get is not called until injectMembers. Parameters arrive in the same
   * order as the fields and as the arguments of create.
   */
  public BrochureFragment_MembersInjector(Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Settings> settingsProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<MissedBrochures> missedBrochuresProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.brochureUseCaseProvider = brochureUseCaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.settingsProvider = settingsProvider;
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.missedBrochuresProvider = missedBrochuresProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  /**
   * Static entry point that only forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<BrochureFragment> create(
      Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Settings> settingsProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<MissedBrochures> missedBrochuresProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new BrochureFragment_MembersInjector(brochureUseCaseProvider, locationManagerProvider, settingsProvider, pageImpressionManagerProvider, databaseHelperProvider, trackerProvider, activityLauncherProvider, missedBrochuresProvider, runtimeTogglesProvider);
  }

  @Override
  public void injectMembers(BrochureFragment instance) {
    // Each get runs just before its assignment. If a provider throws, the fields set before it
    // stay set and the later ones stay unassigned. The order runs from brochureUseCase to
    // runtimeToggles.
    injectBrochureUseCase(instance, brochureUseCaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectPageImpressionManager(instance, pageImpressionManagerProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectMissedBrochures(instance, missedBrochuresProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  /**
   * The static setters do no null checks: a null argument is stored in the fragment as it is.
   */
  public static void injectBrochureUseCase(BrochureFragment instance,
      BrochureUseCase brochureUseCase) {
    instance.brochureUseCase = brochureUseCase;
  }

  public static void injectLocationManager(BrochureFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectSettings(BrochureFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectPageImpressionManager(BrochureFragment instance,
      PageImpressionManager pageImpressionManager) {
    instance.pageImpressionManager = pageImpressionManager;
  }

  public static void injectDatabaseHelper(BrochureFragment instance, DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectTracker(BrochureFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(BrochureFragment instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectMissedBrochures(BrochureFragment instance,
      MissedBrochures missedBrochures) {
    // MissedBrochures comes from this same package, which is why it has no import.
    instance.missedBrochures = missedBrochures;
  }

  public static void injectRuntimeToggles(BrochureFragment instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}
