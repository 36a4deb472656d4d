/*
 * Builds StoremapPresenter objects for a given store and callback object, pairing those call-time
 * arguments with nine injected providers held since construction. The constructor only keeps the
 * providers. Each create call asks every provider for a value at that moment, null-checks it and
 * passes it on in fixed order. A null anywhere except the store stops construction with a
 * NullPointerException that carries the argument's index.
 */
package com.brivitro.android.storemap;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.Store;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.StoreUseCase;

import javax.inject.Provider;
import javax.inject.Inject;

public final class StoremapPresenterFactory {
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
   * Rejects a null provider at once, numbering them 1 to 9 in parameter order, so a missing
   * provider fails when this factory is built rather than on the first create call.
   */
  @Inject
  public StoremapPresenterFactory(Provider<LocationManager> locationManagerProvider, Provider<Permissions> permissionsProvider, Provider<StoreUseCase> storeUsecaseProvider, Provider<FavoritesManager> favoritesManagerProvider, Provider<Tracker> trackerProvider, Provider<PageImpressionManager> pageImpressionManagerProvider, Provider<BrochureUseCase> brochureUsecaseProvider, Provider<OfferUseCase> offerUsecaseProvider, Provider<Toaster> toasterProvider) {
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 1);
    this.permissionsProvider = checkNotNull(permissionsProvider, 2);
    this.storeUsecaseProvider = checkNotNull(storeUsecaseProvider, 3);
    this.favoritesManagerProvider = checkNotNull(favoritesManagerProvider, 4);
    this.trackerProvider = checkNotNull(trackerProvider, 5);
    this.pageImpressionManagerProvider = checkNotNull(pageImpressionManagerProvider, 6);
    this.brochureUsecaseProvider = checkNotNull(brochureUsecaseProvider, 7);
    this.offerUsecaseProvider = checkNotNull(offerUsecaseProvider, 8);
    this.toasterProvider = checkNotNull(toasterProvider, 9);
  }

  /**
   * Resolves every dependency afresh on each call, so whether two presenters share a collaborator
   * depends on how each provider's binding is scoped.
   */
  public StoremapPresenter create(Store store,
      StoremapPresenter.ActivityCallbacks activityCallbacks) {
    // The store is argument 1 and is passed on without a check, so it may be null. The checked
    // values are numbered from 2: for example, a null Tracker from its provider reports index 7.
    return new StoremapPresenter(
    store, 
    checkNotNull(activityCallbacks, 2), 
    checkNotNull(locationManagerProvider.get(), 3), 
    checkNotNull(permissionsProvider.get(), 4), 
    checkNotNull(storeUsecaseProvider.get(), 5), 
    checkNotNull(favoritesManagerProvider.get(), 6), 
    checkNotNull(trackerProvider.get(), 7), 
    checkNotNull(pageImpressionManagerProvider.get(), 8), 
    checkNotNull(brochureUsecaseProvider.get(), 9), 
    checkNotNull(offerUsecaseProvider.get(), 10), 
    checkNotNull(toasterProvider.get(), 11));
  }

  /**
   * Returns its argument unchanged so the check can sit inline in assignments and argument lists.
   * The index is used only in the exception message.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
