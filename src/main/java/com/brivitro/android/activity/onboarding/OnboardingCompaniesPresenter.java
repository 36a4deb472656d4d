/*
 * Presenter for the companies slide. Attaching a view starts one request for stores near the last
 * known location, run on the IO scheduler and delivered on the main thread. A missing or empty
 * list, or any error, makes the view skip the slide; otherwise it shows the stores. Detaching
 * clears the pending request and any favourite toggles.
 */
package com.brivitro.android.activity.onboarding;

import android.os.Bundle;

import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.store.StoreHelper;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreList;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.StoreUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Loads one store per company near the user for the onboarding companies slide; without stores
 * the slide is skipped.
 */
public class OnboardingCompaniesPresenter extends Presenter<OnboardingCompaniesPresenter.View> {
    /**
     * Passed with 0 to ApiUtils.getLimit for the single request; no further pages are fetched.
     */
    private static final int STORES_LIMIT = 30;

    private final StoreUseCase storeUseCase;
    private final LocationManager locationManager;
    private final StoreHelper storeHelper;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public interface View {
        void displayStores(StoreList stores);
        void skip();
    }

    @Inject
    public OnboardingCompaniesPresenter(StoreUseCase storeUseCase, LocationManager locationManager, StoreHelper storeHelper) {
        this.storeUseCase = storeUseCase;
        this.locationManager = locationManager;
        this.storeHelper = storeHelper;
    }

    @Override
    public Bundle assembleState() {
        // Returns an empty bundle and parseState ignores its input, so nothing is restored and a
        // recreated view starts a fresh load.
        return new Bundle();
    }

    @Override
    public void parseState(Bundle savedState) {
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        disposables.add(storeUseCase.getStoresFirstByCompanyWithLogoAndOffersByLocation(
                ApiUtils.getGeo(locationManager.getLastLocation()), ApiUtils.getLimit(0, STORES_LIMIT), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null or empty store list skips the slide, the same as a failure.
                    if (result.getStores() == null || result.getStores().isEmpty()) {
                        getView().skip();
                    } else {
                        getView().displayStores(result.getStores());
                    }
                }, throwable -> {
                    Utils.logThrowable(throwable, "Failed to fetch onboarding stores");
                    getView().skip();
                }));
    }

    @Override
    public Bundle detachView() {
        // Clearing here disposes a request still in flight so its result cannot reach a detached
        // view; the container accepts new work on the next attach.
        disposables.clear();
        return super.detachView();
    }

    public void onStoreCompanyClick(Store store) {
        // The toggle's disposable joins the same container, so detaching cancels a toggle still in
        // progress.
        disposables.add(storeHelper.toggleStoreFavorite(store, "onboarding.favorite"));
    }
}
