/*
 * Builds the SearchbarFactory for Dagger. Unlike the adapter factory, it hands over the five
 * providers themselves rather than values read from them. SearchbarFactory therefore reads them
 * later, on each create, and all three entry points simply forward the providers.
 */
package com.brivitro.android.widget;

import android.content.Context;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchbarFactory_Factory implements Factory<SearchbarFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<SearchSuggestionsAdapter> adapterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public SearchbarFactory_Factory(
      Provider<Context> contextProvider,
      Provider<Toggles> togglesProvider,
      Provider<SearchSuggestionsAdapter> adapterProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    this.contextProvider = contextProvider;
    this.togglesProvider = togglesProvider;
    this.adapterProvider = adapterProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public SearchbarFactory get() {
    // No provider is read here. Reading waits until SearchbarFactory.create.
    return newInstance(contextProvider, togglesProvider, adapterProvider, trackerProvider, activityLauncherProvider);
  }

  public static SearchbarFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<Toggles> togglesProvider,
      Provider<SearchSuggestionsAdapter> adapterProvider,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    // Bundles the providers only, and builds nothing until get.
    return new SearchbarFactory_Factory(contextProvider, togglesProvider, adapterProvider, trackerProvider, activityLauncherProvider);
  }

  public static SearchbarFactory newInstance(Provider<Context> contextProvider,
      Provider<Toggles> togglesProvider, Provider<SearchSuggestionsAdapter> adapterProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    // Passes the providers in the same order as SearchbarFactory's constructor expects them.
    return new SearchbarFactory(contextProvider, togglesProvider, adapterProvider, trackerProvider, activityLauncherProvider);
  }
}
