/*
 * Builds a BrochurePagerPresenter for Dagger from six Providers. get() asks each provider for a
 * value on every call and passes the values to newInstance, so each get() constructs a new
 * presenter. The static create wraps a set of providers in a factory, and the static newInstance
 * calls the presenter constructor directly with values already in hand.
 */
package com.brivitro.android.brochure;

import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochurePagerPresenter_Factory implements Factory<BrochurePagerPresenter> {
  private final Provider<Settings> settingsProvider;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AppUriMatcher> appUriMatcherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public BrochurePagerPresenter_Factory(Provider<Settings> settingsProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider, Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<AppUriMatcher> appUriMatcherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.settingsProvider = settingsProvider;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    this.toasterProvider = toasterProvider;
    this.trackerProvider = trackerProvider;
    this.appUriMatcherProvider = appUriMatcherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public BrochurePagerPresenter get() {
    // The values are passed in constructor order: settings, shopping list manager, toaster,
    // tracker, URI matcher, toggles. This order must follow any change to the presenter
    // constructor.
    return newInstance(settingsProvider.get(), shoppingListManagerProvider.get(), toasterProvider.get(), trackerProvider.get(), appUriMatcherProvider.get(), runtimeTogglesProvider.get());
  }

  public static BrochurePagerPresenter_Factory create(Provider<Settings> settingsProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider, Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<AppUriMatcher> appUriMatcherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    // The providers are stored and not called here, so nothing is resolved until get() runs.
    return new BrochurePagerPresenter_Factory(settingsProvider, shoppingListManagerProvider, toasterProvider, trackerProvider, appUriMatcherProvider, runtimeTogglesProvider);
  }

  public static BrochurePagerPresenter newInstance(Settings settings,
      ShoppingListManager shoppingListManager, Toaster toaster, Tracker tracker,
      AppUriMatcher appUriMatcher, RuntimeToggles runtimeToggles) {
    // This bypasses the providers entirely, so the caller owns all six dependencies it passes.
    return new BrochurePagerPresenter(settings, shoppingListManager, toaster, tracker, appUriMatcher, runtimeToggles);
  }
}
