/*
 * Sets the tracker and settings fields of a TracksSubmissionService from two Dagger providers. The
 * providers are held from construction or create; injectMembers calls get on each one every time
 * it runs and writes tracker before settings through the static inject methods, which can also be
 * called on their own with values already in hand.
 */
package com.brivitro.android.tracking;

import com.sybelix.misc.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TracksSubmissionService_MembersInjector implements MembersInjector<TracksSubmissionService> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<Settings> settingsProvider;

  public TracksSubmissionService_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<Settings> settingsProvider) {
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TracksSubmissionService> create(
      Provider<Tracker> trackerProvider, Provider<Settings> settingsProvider) {
    return new TracksSubmissionService_MembersInjector(trackerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(TracksSubmissionService instance) {
    injectTracker(instance, trackerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectTracker(TracksSubmissionService instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSettings(TracksSubmissionService instance, Settings settings) {
    instance.settings = settings;
  }
}
