/*
 * Supplies StoremapPresenterFactory instances to Dagger through its Factory interface. It holds
 * the same nine providers the presenter factory needs and hands the Provider objects themselves,
 * not their values, to each new instance. No dependency is resolved here; values are fetched only
 * when StoremapPresenterFactory.create runs. The static create method builds this wrapper from
 * providers, while newInstance builds a StoremapPresenterFactory directly and is also what get
 * uses.
 */
package com.brivitro.android.storemap;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link StoremapPresenterFactory}.
 */
public final class StoremapPresenterFactory_Factory implements Factory<StoremapPresenterFactory> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<PageImpressionManager> pageImpressionManagerProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<Toaster> toasterProvider;

  /**
   * Stores the providers without null checks. A null one surfaces only when get or newInstance
   * passes it to the StoremapPresenterFactory constructor, which throws with that provider's
   * position: for example, a null toasterProvider gives index 9.
   */
  public StoremapPresenterFactory_Factory(Provider<LocationManager> locationManagerProvider, Provider<Permissions> permissionsProvider, Provider<StoreUseCase> storeUsecaseProvider, Provider<FavoritesManager> favoritesManagerProvider, Provider<Tracker> trackerProvider, Provider<PageImpressionManager> pageImpressionManagerProvider, Provider<BrochureUseCase> brochureUsecaseProvider, Provider<OfferUseCase> offerUsecaseProvider, Provider<Toaster> toasterProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.trackerProvider = trackerProvider;
    this.pageImpressionManagerProvider = pageImpressionManagerProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.toasterProvider = toasterProvider;
  }

  /**
   * Returns a new StoremapPresenterFactory on every call, since nothing here caches the instance.
   * All of those instances share these same provider objects.
   */
  @Override
  public StoremapPresenterFactory get() {
    return newInstance(locationManagerProvider, permissionsProvider, storeUsecaseProvider, favoritesManagerProvider, trackerProvider, pageImpressionManagerProvider, brochureUsecaseProvider, offerUsecaseProvider, toasterProvider);
  }

  /**
   * Static entry point that only wraps the providers; nothing is created or checked until get is
   * called.
   */
  public static StoremapPresenterFactory_Factory create(
      Provider<LocationManager> locationManagerProvider, Provider<Permissions> permissionsProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider, Provider<Tracker> trackerProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<OfferUseCase> offerUsecaseProvider, Provider<Toaster> toasterProvider) {
    return new StoremapPresenterFactory_Factory(locationManagerProvider, permissionsProvider, storeUsecaseProvider, favoritesManagerProvider, trackerProvider, pageImpressionManagerProvider, brochureUsecaseProvider, offerUsecaseProvider, toasterProvider);
  }

  /**
   * Takes the same path as get and can be used when the caller already has the providers and needs
   * no Factory object. The nine arguments are forwarded in the order that the constructor's
   * null-check indices follow.
   */
  public static StoremapPresenterFactory newInstance(
      Provider<LocationManager> locationManagerProvider, Provider<Permissions> permissionsProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<FavoritesManager> favoritesManagerProvider, Provider<Tracker> trackerProvider,
      Provider<PageImpressionManager> pageImpressionManagerProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<OfferUseCase> offerUsecaseProvider, Provider<Toaster> toasterProvider) {
    return new StoremapPresenterFactory(locationManagerProvider, permissionsProvider, storeUsecaseProvider, favoritesManagerProvider, trackerProvider, pageImpressionManagerProvider, brochureUsecaseProvider, offerUsecaseProvider, toasterProvider);
  }
}
