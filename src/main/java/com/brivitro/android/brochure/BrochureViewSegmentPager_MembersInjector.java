/*
 * Sets the tracker and runtimeToggles fields of a BrochureViewSegmentPager from two Providers.
 * injectMembers calls each Provider's get() once and passes the values to the static inject
 * methods. Those methods assign the @Inject fields directly, so the fields must stay non-private
 * for this class in the same package to reach them.
 */
package com.brivitro.android.brochure;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochureViewSegmentPager_MembersInjector implements MembersInjector<BrochureViewSegmentPager> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public BrochureViewSegmentPager_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.trackerProvider = trackerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  public static MembersInjector<BrochureViewSegmentPager> create(Provider<Tracker> trackerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new BrochureViewSegmentPager_MembersInjector(trackerProvider, runtimeTogglesProvider);
  }

  /**
   * The tracker is set before runtimeToggles; both values are fetched when injection runs, not
   * when this injector is built.
   */
  @Override
  public void injectMembers(BrochureViewSegmentPager instance) {
    injectTracker(instance, trackerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  public static void injectTracker(BrochureViewSegmentPager instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectRuntimeToggles(BrochureViewSegmentPager instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}
