/*
 * Sets the toolbar's four injected fields from providers. injectMembers calls get() on each
 * provider once per call and passes the value to a static setter that writes the package-visible
 * field directly. The static setters also let a caller fill a single field, and create only wraps
 * the constructor.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SearchSuggestionsAdapter;
import com.sybelix.feature.Toggles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartscreenToolbar_MembersInjector
    implements MembersInjector<StartscreenToolbar> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<SearchSuggestionsAdapter> searchSuggestionsAdapterProvider;

  public StartscreenToolbar_MembersInjector(
      Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<SearchSuggestionsAdapter> searchSuggestionsAdapterProvider) {
    this.togglesProvider = togglesProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.searchSuggestionsAdapterProvider = searchSuggestionsAdapterProvider;
  }

  public static MembersInjector<StartscreenToolbar> create(
      Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<SearchSuggestionsAdapter> searchSuggestionsAdapterProvider) {
    return new StartscreenToolbar_MembersInjector(
        togglesProvider,
        trackerProvider,
        activityLauncherProvider,
        searchSuggestionsAdapterProvider);
  }

  /**
   * Fields are filled in a fixed order (toggles, tracker, launcher, adapter); if a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(StartscreenToolbar instance) {
    injectToggles(instance, togglesProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectSearchSuggestionsAdapter(instance, searchSuggestionsAdapterProvider.get());
  }

  /**
   * The direct assignment works only because the field is package-private and this class shares
   * the toolbar's package.
   */
  public static void injectToggles(StartscreenToolbar instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectTracker(StartscreenToolbar instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(
      StartscreenToolbar instance, ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectSearchSuggestionsAdapter(
      StartscreenToolbar instance, SearchSuggestionsAdapter searchSuggestionsAdapter) {
    instance.searchSuggestionsAdapter = searchSuggestionsAdapter;
  }
}
