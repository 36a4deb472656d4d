/*
 * Toggles a store's favourite state through the favourites manager, passing the last known
 * location, and reports the result on the main thread. On success it records a click event with
 * state "added" or "removed" under the caller's feature name and shows a short toast. On failure
 * it logs the error and shows a long network-failure toast. The caller receives the Disposable and
 * owns it.
 */
package com.brivitro.android.store;

import com.brivitro.android.R;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.Store;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Favouring a store from a list: toggles it, tracks the new state under the given feature and
 * tells the user.
 */
public class StoreHelper {
    private final FavoritesManager favoritesManager;
    private final LocationManager locationManager;
    private final Tracker tracker;
    private final Toaster toaster;

    @Inject
    public StoreHelper(FavoritesManager favoritesManager, LocationManager locationManager, Tracker tracker, Toaster toaster) {
        this.favoritesManager = favoritesManager;
        this.locationManager = locationManager;
        this.tracker = tracker;
        this.toaster = toaster;
    }

    public Disposable toggleStoreFavorite(Store store, String trackingFeature) {
        // The toggle emits whether the store is favoured afterwards. That one value drives both
        // the tracked state and the toast text.
        return favoritesManager.toggle(store, locationManager.getLastLocation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFavored -> {
                    // For example, feature "storelist" with the store now favoured records
                    // "storelist.click" with state "added".
                    tracker.userAppEvent(trackingFeature + ".click", "state", isFavored ? "added" : "removed");
                    toaster.showShort(isFavored ? R.string.store_marked_favorite : R.string.store_unmarked_favorite);
                }, throwable -> {
                    Utils.logThrowable(throwable, "Failed to (un-) favorite store");
                    toaster.showLong(R.string.fav_stores_network_failure);
                });
    }
}
