/*
 * Builds StorefilterContentAdapter instances, taking a DatabaseHelper from the provider on each
 * create call. A null for any argument is rejected with a NullPointerException that names the
 * argument's position.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.offers.OffersAdapter;
import com.sybelix.storage.DatabaseHelper;

import javax.inject.Provider;
import javax.inject.Inject;

public final class StorefilterContentAdapterFactory {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  @Inject
  public StorefilterContentAdapterFactory(Provider<DatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = checkNotNull(databaseHelperProvider, 1);
  }

  public StorefilterContentAdapter create(FavoriteStoreListAdapter favoriteStoreListAdapter,
      OffersAdapter.OnOfferImpressionListener offerImpressionListener, StorefilterContentView.OnReloadListener reloadListener) {
    return new StorefilterContentAdapter(checkNotNull(favoriteStoreListAdapter, 1), checkNotNull(offerImpressionListener, 2), checkNotNull(reloadListener, 3), checkNotNull(databaseHelperProvider.get(), 4));
  }

  /**
   * argumentIndex is 1-based within the checked call: in create, 4 marks the provided
   * DatabaseHelper, while the constructor's check of the provider uses 1.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
