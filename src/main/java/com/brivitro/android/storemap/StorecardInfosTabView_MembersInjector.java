/*
 * Dagger members injector that fills the four @Inject fields of StorecardInfosTabView.
 * injectMembers takes one instance from each provider on every call and writes it straight into
 * the package-private fields, which is why those fields cannot be private. The static inject
 * methods let a component set a single field on its own.
 */
package com.brivitro.android.storemap;

import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorecardInfosTabView_MembersInjector implements MembersInjector<StorecardInfosTabView> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<AppUriMatcher> appUriMatcherProvider;

  public StorecardInfosTabView_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<Toaster> toasterProvider, Provider<Toggles> togglesProvider,
      Provider<AppUriMatcher> appUriMatcherProvider) {
    this.trackerProvider = trackerProvider;
    this.toasterProvider = toasterProvider;
    this.togglesProvider = togglesProvider;
    this.appUriMatcherProvider = appUriMatcherProvider;
  }

  public static MembersInjector<StorecardInfosTabView> create(Provider<Tracker> trackerProvider,
      Provider<Toaster> toasterProvider, Provider<Toggles> togglesProvider,
      Provider<AppUriMatcher> appUriMatcherProvider) {
    return new StorecardInfosTabView_MembersInjector(trackerProvider, toasterProvider, togglesProvider, appUriMatcherProvider);
  }

  /**
   * Fetches from the providers in field order. Whether each get() returns a new or a shared
   * instance depends on the provider's binding.
   */
  @Override
  public void injectMembers(StorecardInfosTabView instance) {
    injectTracker(instance, trackerProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectAppUriMatcher(instance, appUriMatcherProvider.get());
  }

  public static void injectTracker(StorecardInfosTabView instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectToaster(StorecardInfosTabView instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectToggles(StorecardInfosTabView instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectAppUriMatcher(StorecardInfosTabView instance,
      AppUriMatcher appUriMatcher) {
    instance.appUriMatcher = appUriMatcher;
  }
}
