/*
 * Loads offers from the user's favourite stores and moves a slider view through loading, result,
 * no-stores and error states. attachView starts the fetch, onReload starts it again and detachView
 * disposes it. The fetch subscribes to the stream of favourite store ids. For each emission it
 * queries offers for those ids on the io scheduler, then reports on the main thread. Click
 * handlers record a tracking referrer and ask the view to open a brochure, a product or the store
 * list.
 */
package com.brivitro.android.slider;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.OfferUseCase;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@AutoFactory
public class FavoriteStoresOffersSliderPresenter extends Presenter<FavoriteStoresOffersSliderPresenter.View> {

    private static final int OFFERS_LIMIT = 30;

    private final FavoritesManager favoritesManager;
    private final OfferUseCase offerUseCase;
    private final LocationManager locationManager;
    private final Tracker tracker;
    private final String trackingFeature;

    /**
     * Subscription of the latest startFetch; detachView disposes it so results stop reaching the
     * view.
     */
    private Disposable disposable;

    /*
     * Construction
     */

    public FavoriteStoresOffersSliderPresenter(String trackingFeature,
                                               @Provided FavoritesManager favoritesManager,
                                               @Provided OfferUseCase offerUseCase,
                                               @Provided LocationManager locationManager,
                                               @Provided Tracker tracker) {
        this.trackingFeature = trackingFeature;
        this.favoritesManager = favoritesManager;
        this.offerUseCase = offerUseCase;
        this.locationManager = locationManager;
        this.tracker = tracker;
    }

    /*
     * Presenter Lifecycle
     */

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

        // Fetching starts right away, so the view gets setFavoriteStoreOffersLoading during
        // attach.
        startFetch();
    }

    @Override
    public Bundle detachView() {
        if (disposable != null) disposable.dispose();

        return super.detachView();
    }

    /*
     * Click listener
     */

    // Listener for clicks on offer cells
    public void onBrochurecClick(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview sharedPreview) {
        // Example: trackingFeature "startscreen" gives "startscreen.favoriteofferslider"; the
        // false flag opens the brochure as not wrapping, unlike the brochure slider.
        tracker.setNextReferrerElement(trackingFeature + ".favoriteofferslider");
        getView().startBrochureActivity(brochure, page, sharedPreview, false);
    }

    public void onProductClick(Product product) {
        tracker.setNextReferrerElement(trackingFeature + ".favoriteofferslider");
        getView().startProductActivity(product);
    }

    //Listener for the "heart" that opens the fav stores manager
    public void onHeartTileClick() {
        // The heart tile and the more tile both lead to the same store list screen.
        getView().startStoreListActivity();
    }

    public void onMoreTileClick() {
        getView().startStoreListActivity();
    }

    public void onReload() {
        startFetch();
    }

    /*
     * Utils
     */

    private void startFetch() {
        getView().setFavoriteStoreOffersLoading();
        // Geo and limit are computed once per fetch, so later emissions of favourite ids reuse the
        // location known when the fetch started; a null geo selects the query that takes no
        // location.
        final String geo = ApiUtils.getGeo(locationManager.getLastLocation(), -1);
        final String limit = ApiUtils.getLimit(0, OFFERS_LIMIT);
        // switchMapSingle drops a pending query when new ids arrive, so the view only gets offers
        // for the latest set of favourite stores.
        disposable = favoritesManager.favoredStoresIds().switchMapSingle(ids -> {
            // Having no favourites skips the network call and yields hasFavStores false, which
            // leads to setNoFavoriteStoresOffers.
            if (ids.isEmpty()) {
                return Single.just(new OffersResultHolder(false, new OfferList()));
            } else {
                return (geo != null ? offerUseCase.getOffersWithStoreByStoresIds(limit, geo, null, null, ids) : offerUseCase.getOffersByStoresIds(limit, ids))
                    .map(result -> new OffersResultHolder(true, result.getOffers()));
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                    // Favourite stores that return no offers still take this branch; only having
                    // no favourites leads to the no-stores state.
                    if (result.hasFavStores) {
                        getView().updateFavoriteStoreOffers(result.offerList);
                    } else {
                        getView().setNoFavoriteStoresOffers();
                    }
                },
                e -> {
                    // An error in either the id stream or the query ends the subscription, so no
                    // further updates arrive until onReload or a new attach.
                    Utils.logThrowable(e, "Error while fetching offers.");
                    getView().showFavoriteStoresFallback();
                });
    }

    /*
     * Different classes
     */

    private static class OffersResultHolder {
        /**
         * Separates "no favourite stores" from "favourites but no offers", which an empty list
         * alone cannot show.
         */
        public final boolean hasFavStores;
        public final OfferList offerList;

        public OffersResultHolder(boolean hasFavStores, OfferList offerList) {
            this.hasFavStores = hasFavStores;
            this.offerList = offerList;
        }
    }

    public interface View {
        void updateFavoriteStoreOffers(OfferList offerList);

        void setFavoriteStoreOffersLoading();

        void showFavoriteStoresFallback();

        void setNoFavoriteStoresOffers();

        void startStoreListActivity();

        void startBrochureActivity(Brochure brochure, Brochure.PageList.Page openAtPage, SharedBrochurePreview sharedPreview, boolean isWrappingBrochure);

        void startProductActivity(Product product);
    }
}
