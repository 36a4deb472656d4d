/*
 * Presenter for a list of stores that can be favoured. Attaching gives the view this presenter.
 * showStores chooses the fallback, the no-stores hint or the list, and favorStore hands the toggle
 * to StoreHelper with this presenter's tracking feature. Toggle subscriptions are kept until
 * detach, which disposes them and clears the view's presenter reference. No state is saved.
 */
package com.brivitro.android.store;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.presenter.Presenter;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for a list of stores that can be favoured, built with the feature name the favouring
 * is tracked under.
 */
@AutoFactory
public class StoresPresenter extends Presenter<StoresPresenter.View> {
    private final String trackingFeature;
    private final StoreHelper storeHelper;
    /**
     * Holds the running favourite toggles. Calling clear() on detach disposes them and keeps the
     * container usable after a later attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StoresPresenter(String trackingFeature, @Provided StoreHelper storeHelper) {
        this.trackingFeature = trackingFeature;
        this.storeHelper = storeHelper;
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public void parseState(Bundle state) {
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        view.setStoresPresenter(this);
    }

    @Override
    public Bundle detachView() {
        // Disposing first means a toggle still running when the view goes away shows no toast and
        // records no event.
        disposables.clear();
        getView().setStoresPresenter(null);
        return super.detachView();
    }

    /**
     * A null list (failed load) shows the fallback, an empty one the no-stores hint.
     */
    public void showStores(StoreList stores) {
        if (stores == null) {
            getView().showStoresFallback();
        } else if (stores.isEmpty()) {
            getView().showNoStoresAvailable();
        } else {
            getView().showStores(stores);
        }
    }

    public void favorStore(Store store) {
        // Each call adds its own subscription, so two quick taps run two toggles.
        disposables.add(storeHelper.toggleStoreFavorite(store, trackingFeature));
    }

    public interface View {
        void showStores(StoreList stores);

        void showNoStoresAvailable();

        void showStoresFallback();

        void setStoresPresenter(StoresPresenter presenter);
    }
}
