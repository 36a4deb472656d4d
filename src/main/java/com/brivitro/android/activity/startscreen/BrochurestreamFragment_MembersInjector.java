/*
 * Fills three dependencies into a BrochurestreamFragment. The constructor or create stores one
 * Provider per dependency. injectMembers then takes a value from each provider and writes it
 * straight into the fragment's runtimeToggles, pageImpressionManager and tracker fields. Each
 * static inject method sets one field, so it can also be called on its own with a ready value.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochurestreamFragment_MembersInjector implements MembersInjector<BrochurestreamFragment> {
  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public BrochurestreamFragment_MembersInjector(
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<Tracker> trackerProvider) {
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<BrochurestreamFragment> create(
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new BrochurestreamFragment_MembersInjector(
        runtimeTogglesProvider, pageImpressionManagerProvider, trackerProvider);
  }

  /**
   * Every call asks each provider again, so the fragment gets whatever the provider yields at that
   * moment. The fields are written by direct assignment, which needs them to be non-private and in
   * this package.
   */
  @Override
  public void injectMembers(BrochurestreamFragment instance) {
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectPageImpressionManager(instance, pageImpressionManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectRuntimeToggles(
      BrochurestreamFragment instance, RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectPageImpressionManager(
      BrochurestreamFragment instance, PageImpressionManager pageImpressionManager) {
    instance.pageImpressionManager = pageImpressionManager;
  }

  public static void injectTracker(BrochurestreamFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
