/*
 * Injectable factory for BrochureSliderPresenter. Each create call checks the feature name and a
 * freshly provided Tracker for null, then passes both to the presenter's constructor.
 */
package com.brivitro.android.slider;

import com.brivitro.android.tracking.Tracker;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds presenters, calling the tracker provider once per create call.
 */
public final class BrochureSliderPresenterFactory {
  private final Provider<Tracker> trackerProvider;

  @Inject
  public BrochureSliderPresenterFactory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = checkNotNull(trackerProvider, 1);
  }

  public BrochureSliderPresenter create(String trackingFeature) {
    // The index in the null error is the position among the constructor arguments: 1 for the
    // feature name, 2 for the tracker.
    return new BrochureSliderPresenter(checkNotNull(trackingFeature, 1), checkNotNull(trackerProvider.get(), 2));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
