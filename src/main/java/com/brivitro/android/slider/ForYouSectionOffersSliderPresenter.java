/*
 * Loads offers from the user's favourite stores for a "for you" slider and hides the section
 * unless enough usable offers come back. attachView starts the fetch and detachView disposes it.
 * Each emission of favourite store ids triggers an offer query on the io scheduler, with
 * switchMapSingle dropping stale queries, and results are handled on the main thread. Offers with
 * zero performance are removed and at least five must remain; every other outcome, errors
 * included, ends in setNoForYouSectionOffers.
 */
package com.brivitro.android.slider;

import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.OffersUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.OfferUseCase;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@AutoFactory
public class ForYouSectionOffersSliderPresenter extends Presenter<ForYouSectionOffersSliderPresenter.View> {

    private static final int OFFERS_LIMIT = 30;
    public DatabaseHelper databaseHelper;
    private final FavoritesManager favoritesManager;
    private final OfferUseCase offerUsecase;
    private final LocationManager locationManager;
    private final Tracker tracker;

    /**
     * Subscription of the running fetch, disposed in detachView.
     */
    private Disposable disposable;

    /*
     * Construction
     */

    public ForYouSectionOffersSliderPresenter(@Provided FavoritesManager favoritesManager,
                                              @Provided OfferUseCase offerUsecase,
                                              @Provided LocationManager locationManager,
                                              @Provided Tracker tracker,
                                              @Provided DatabaseHelper databaseHelper) {
        this.favoritesManager = favoritesManager;
        this.offerUsecase = offerUsecase;
        this.locationManager = locationManager;
        this.tracker = tracker;
        this.databaseHelper = databaseHelper;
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

        // The view gets setForYouSectionOffersLoading as soon as it is attached.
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
        // The referrer is fixed rather than built from a feature name, and the view's
        // startBrochureActivity takes no wrapping flag.
        tracker.setNextReferrerElement("startscreen.foryouslider");
        getView().startBrochureActivity(brochure, page, sharedPreview);
    }

    public void onProductClick(Product product) {
        tracker.setNextReferrerElement("startscreen.foryouslider");
        getView().startProductActivity(product);
    }

    /*
     * Utils
     */

    private void startFetch() {
        getView().setForYouSectionOffersLoading();
        // Location and limit are captured once per fetch; a null geo selects the query that takes
        // only the store ids.
        final String geo = ApiUtils.getGeo(locationManager.getLastLocation(), -1);
        final String limit = ApiUtils.getLimit(0, OFFERS_LIMIT);
        // A new set of favourite ids replaces any query still pending, so only the latest set's
        // offers are shown.
        disposable = favoritesManager.favoredStoresIds().switchMapSingle(ids -> {
            // Without favourites no request is made, and the result leads straight to
            // setNoForYouSectionOffers.
            if (ids.isEmpty()) {
                return Single.just(new ForYouSectionOffersResultHolder(false, new OfferList()));
            } else {
                return (geo != null ? offerUsecase.getOffersWithStoreByStoresIds(limit, geo, null, null, ids) : offerUsecase.getOffersByStoresIds(limit, ids))
                        .map(result -> new ForYouSectionOffersResultHolder(true, result.getOffers()));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (result.hasFavStores) {
                                // The size check below runs on this same list right after this
                                // call, so it counts whatever excludeOffersWithZeroPerformance
                                // leaves.
                                OffersUtils.excludeOffersWithZeroPerformance(result.offerList);

                                // Example: 7 offers of which 3 are excluded leave 4, fewer than 5,
                                // so the section is hidden; 5 or more remaining offers are shown.
                                if (result.offerList.isEmpty() || result.offerList.size() < 5) {
                                    getView().setNoForYouSectionOffers();
                                } else {
                                    getView().updateForYouSectionOffers(result.offerList);
                                }
                            } else {
                                getView().setNoForYouSectionOffers();
                            }
                        },
                        e -> {
                            // Errors end the subscription and hide the section instead of showing
                            // a fallback; with no reload method here, a new fetch needs a new
                            // attach.
                            Utils.logThrowable(e, "Error while fetching offers.");
                            getView().setNoForYouSectionOffers();
                        });
    }

    /*
     * Different classes
     */

    private static class ForYouSectionOffersResultHolder {
        /**
         * hasFavStores tells "no favourites" apart from a list that merely came back empty.
         */
        public final boolean hasFavStores;
        public final OfferList offerList;

        public ForYouSectionOffersResultHolder(boolean hasFavStores, OfferList offerList) {
            this.hasFavStores = hasFavStores;
            this.offerList = offerList;
        }
    }

    public interface View {
        void updateForYouSectionOffers(OfferList offerList);

        void setForYouSectionOffersLoading();

        void setNoForYouSectionOffers();

        void startBrochureActivity(Brochure brochure, Brochure.PageList.Page openAtPage, SharedBrochurePreview sharedPreview);

        void startProductActivity(Product product);
    }
}
