/*
 * Injectable factory for StoresPresenter. Each create call checks the feature name and a freshly
 * provided StoreHelper for null, then passes both to the presenter's constructor.
 */
package com.brivitro.android.store;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds presenters, calling the store helper provider once per create call.
 */
public final class StoresPresenterFactory {
  private final Provider<StoreHelper> storeHelperProvider;

  @Inject
  public StoresPresenterFactory(Provider<StoreHelper> storeHelperProvider) {
    this.storeHelperProvider = checkNotNull(storeHelperProvider, 1);
  }

  public StoresPresenter create(String trackingFeature) {
    // The index in the null error is the position among the constructor arguments: 1 for the
    // feature name, 2 for the helper.
    return new StoresPresenter(checkNotNull(trackingFeature, 1), checkNotNull(storeHelperProvider.get(), 2));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
