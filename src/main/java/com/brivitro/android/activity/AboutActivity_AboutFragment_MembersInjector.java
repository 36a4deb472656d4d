/*
 * Sets the AboutFragment's toggles and tracker fields from two Providers kept since construction.
 * injectMembers asks each Provider once, toggles first, and the static inject methods are plain
 * field writes that can also be used on their own. AboutFragment.onCreate reaches this injector
 * through AndroidSupportInjection before its preferences are built.
 */
package com.brivitro.android.activity;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_AboutFragment_MembersInjector implements MembersInjector<AboutActivity.AboutFragment> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  public AboutActivity_AboutFragment_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider) {
    this.togglesProvider = togglesProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<AboutActivity.AboutFragment> create(
      Provider<Toggles> togglesProvider, Provider<Tracker> trackerProvider) {
    return new AboutActivity_AboutFragment_MembersInjector(togglesProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AboutActivity.AboutFragment instance) {
    injectToggles(instance, togglesProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectToggles(AboutActivity.AboutFragment instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectTracker(AboutActivity.AboutFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
