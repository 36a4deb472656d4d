/*
 * Creates Searchbar views in which only the content dim comes from the caller. The other five
 * dependencies come from providers that are read again on each create. The constructor rejects
 * null providers (indexes 1 to 5), and create rejects null provided values (indexes 2 to 6).
 * contentDim may be null.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.view.View;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;

import javax.inject.Provider;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Factory to create searchbars.
 */
public final class SearchbarFactory {
  private final Provider<Context> contextProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<SearchSuggestionsAdapter> adapterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  @Inject
  public SearchbarFactory(
      @Named("activity") Provider<Context> contextProvider,
      Provider<Toggles> togglesProvider,
      Provider<SearchSuggestionsAdapter> adapterProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.contextProvider = checkNotNull(contextProvider, 1);
    this.togglesProvider = checkNotNull(togglesProvider, 2);
    this.adapterProvider = checkNotNull(adapterProvider, 3);
    this.trackerProvider = checkNotNull(trackerProvider, 4);
    this.activityLauncherProvider = checkNotNull(activityLauncherProvider, 5);
  }

  /**
   * Index 1 is skipped for values because contentDim is the nullable first argument.
   */
  public Searchbar create(View contentDim) {
    return new Searchbar(
        contentDim,
        checkNotNull(contextProvider.get(), 2),
        checkNotNull(togglesProvider.get(), 3),
        checkNotNull(adapterProvider.get(), 4),
        checkNotNull(trackerProvider.get(), 5),
        checkNotNull(activityLauncherProvider.get(), 6));
  }

  /**
   * Throws NullPointerException with the index in the message, and otherwise returns the reference
   * unchanged so it can be used inline.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
