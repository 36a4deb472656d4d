/*
 * Builds StorefilterPresenter instances from two per-call arguments, the starting edit mode and
 * the list adapter, together with seven services drawn from providers. The constructor rejects
 * null providers. create calls get() on each provider anew and rejects any null value before the
 * presenter is built.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;

import javax.inject.Provider;
import javax.inject.Inject;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class StorefilterPresenterFactory {
  private final Provider<Settings> settingsProvider;

  private final Provider<ProductUseCase> productUseCaseProvider;

  private final Provider<BrochureUseCase> brochureUseCaseProvider;

  private final Provider<CompanyUseCase> companyUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Tracker> trackerProvider;

  @Inject
  public StorefilterPresenterFactory(
      Provider<Settings> settingsProvider,
      Provider<ProductUseCase> productUseCaseProvider,
      Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<Tracker> trackerProvider) {
    // Indexes 1 to 7 follow this constructor's parameter order, so the error message names the
    // provider's position here.
    this.settingsProvider = checkNotNull(settingsProvider, 1);
    this.productUseCaseProvider = checkNotNull(productUseCaseProvider, 2);
    this.brochureUseCaseProvider = checkNotNull(brochureUseCaseProvider, 3);
    this.companyUseCaseProvider = checkNotNull(companyUseCaseProvider, 4);
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 5);
    this.databaseHelperProvider = checkNotNull(databaseHelperProvider, 6);
    this.trackerProvider = checkNotNull(trackerProvider, 7);
  }

  public StorefilterPresenter create(
      boolean startEditMode, FavoriteStoreListAdapter favoriteStoreListAdapter) {
    // Indexes count the presenter constructor's parameters, with startEditMode as 1; for example,
    // a tracker provider returning null fails with index 9. The primitive boolean needs no check.
    return new StorefilterPresenter(
        startEditMode,
        checkNotNull(favoriteStoreListAdapter, 2),
        checkNotNull(settingsProvider.get(), 3),
        checkNotNull(productUseCaseProvider.get(), 4),
        checkNotNull(brochureUseCaseProvider.get(), 5),
        checkNotNull(companyUseCaseProvider.get(), 6),
        checkNotNull(locationManagerProvider.get(), 7),
        checkNotNull(databaseHelperProvider.get(), 8),
        checkNotNull(trackerProvider.get(), 9));
  }

  // Returns its argument unchanged, so each value can be checked inline inside the constructor
  // call.
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
