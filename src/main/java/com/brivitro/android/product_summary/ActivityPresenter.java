/*
 * Presents one product summary screen to an `ActivityPresenter.View`, driven by an observable of
 * `ProductSummary` values. `attachView` subscribes to that stream, and each summary it emits
 * starts three subscriptions to its offer availability: one sets the loading or display state, one
 * sets the prices tab title, and one saves the product to the scan history. `onResume` rebuilds
 * `screenViewProperties` from the offer availability, category tree and product identifiers, and
 * `onPause` sends them as a screen view before dropping those subscriptions. The tab handlers use
 * `getView()`, so they belong between `attachView` and `detachView`.
 */
package com.brivitro.android.product_summary;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.core.util.Pair;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.cim.ScanHistoryItem;
import com.sybelix.location.LocationManager;
import com.sybelix.product_summary.ProductSummary;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.ScanHistory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;

@AutoFactory
class ActivityPresenter extends Presenter<ActivityPresenter.View> {
    /**
     * Every summary this stream emits starts a fresh round of subscriptions in `onProductLoaded`;
     * while resumed, it also refreshes the tracking properties.
     */
    private final Observable<ProductSummary> product;
    private final String pi;
    private final String pins;
    private final String country;
    private final DatabaseHelper databaseHelper;
    private final LocationManager locationManager;
    private final Tracker tracker;
    /**
     * Holds the subscriptions that live from `attachView` until `detachView`, including the scan
     * history write.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds only the subscriptions started by `onResume`, so `onPause` can drop them without
     * touching the view subscriptions.
     */
    private final CompositeDisposable resumeDisposables = new CompositeDisposable();
    /**
     * The latest scan history subscription, kept so that a later availability emission can remove
     * it before starting a new one.
     */
    private Disposable historyDisposable;

    /**
     * Filled asynchronously between `onResume` and `onPause`, then sent whole to
     * `tracker.screenView`; an `ArrayMap` keeps this small fixed key set compact.
     */
    private final Map<String, Object> screenViewProperties = new ArrayMap<>();

    public ActivityPresenter(Observable<ProductSummary> product, String pi, String pins, String country, @Provided DatabaseHelper databaseHelper, @Provided LocationManager locationManager, @Provided Tracker tracker) {
        this.product = product;
        this.pi = pi;
        this.pins = pins;
        this.country = country;
        this.databaseHelper = databaseHelper;
        this.locationManager = locationManager;
        this.tracker = tracker;
    }

    @Override
    public void attachView(final View view) {
        super.attachView(view);

        // There is no `observeOn` here, so `onProductLoaded` runs on whichever thread `product`
        // emits on; the view-facing subscriptions inside it switch to the main thread themselves.
        disposables.add(product.subscribe(this::onProductLoaded));
    }

    @Override
    public Bundle detachView() {
        // These clear() calls dispose every subscription, including those added by onResume and
        // rememberProduct. The containers stay usable for the next attachView.
        disposables.clear();
        resumeDisposables.clear();
        return super.detachView();
    }

    @Override
    public Bundle assembleState() {
        // Always returns an empty bundle and `parseState` reads nothing, so no presenter state
        // survives a recreation.
        return new Bundle();
    }

    public void onPricesTabSelected() {
        tracker.userAppEvent("psp.pricetab.click");

        getView().switchToPricesTab();
    }

    public void onInfosTabSelected() {
        tracker.userAppEvent("psp.infotab.click");

        getView().switchToInfosTab();
    }

    /**
     * Unlike the tab selection handlers, this switches tabs without sending a tracking event.
     */
    public void onPriceRangeClicked() {
        getView().switchToPricesTab();
    }

    private void onProductLoaded(ProductSummary productSummary) {
        // Each of these three lines subscribes to `offertypes()` on its own; the first two hop to
        // the main thread because they call the view.
        disposables.add(productSummary.offertypes().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateLoadingView));
        disposables.add(productSummary.offertypes().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updatePricesTab));
        // No scheduler switch here; `rememberProduct` moves the database work to the io scheduler.
        disposables.add(productSummary.offertypes().subscribe(it -> ActivityPresenter.this.rememberProduct(productSummary, it)));
    }

    public void onResume() {
        // Clearing first keeps values from the previous resume out of the next screen view, and
        // `createdAt` records when this resume happened.
        screenViewProperties.clear();
        screenViewProperties.put("createdAt", new Date());

        // `switchMap` drops the combined stream of the previous summary when a new one arrives;
        // `combineLatest` emits nothing until both `offertypes()` and `categoryTree()` have
        // emitted once, and then emits a new pair on every change of either.
        resumeDisposables.add(product
                .switchMap(p -> Observable.combineLatest(p.offertypes(), p.categoryTree(), Pair<ProductSummary.OfferAvailability, Integer>::new).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(this::updateImpressionMetadata));

        resumeDisposables.add(product.observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    screenViewProperties.put("pi", p.getPi());
                    screenViewProperties.put("pins", p.getPins());
                    screenViewProperties.put("country", p.getCountry());
                }));
    }

    public void onPause() {
        // Sends whatever has arrived so far; if neither stream emitted before the pause, the map
        // holds only `createdAt`.
        tracker.screenView("psp", screenViewProperties);
        resumeDisposables.clear();
    }

    private void updateLoadingView(ProductSummary.OfferAvailability offerAvailability) {
        // With no location and known online offers, the view goes straight to display without the
        // immediate tab switch; with no location and unknown online offers, the later checks still
        // run.
        if (!locationManager.hasLocation() && !offerAvailability.isOnlineOffersUnknown()) {
            getView().switchToDisplayState();
            return;
        }

        // This does not return, so the loading or display choice below still follows the immediate
        // switch to prices.
        if (offerAvailability.hasAny()) {
            getView().switchToPricesTabImmediately();
        }

        if (offerAvailability.isAnyUnknown()) {
            getView().switchToLoadingState();
        } else {
            getView().switchToDisplayState();
        }
    }

    private void updatePricesTab(ProductSummary.OfferAvailability offerAvailability) {
        if (offerAvailability.hasOnlyBrochures()) {
            getView().setPricesTabTitleToOffers();
        } else {
            getView().setPricesTabTitleToPrices();
        }
    }

    private void rememberProduct(ProductSummary productSummary, ProductSummary.OfferAvailability offerAvailability) {
        // While online offers are unknown nothing is saved, so history is written only after that
        // part of the availability is known.
        if (offerAvailability.isOnlineOffersUnknown()) return;

        // `CompositeDisposable.remove` also disposes the removed subscription, so only the newest
        // history write stays active.
        if (historyDisposable != null) disposables.remove(historyDisposable);
        // Once all four streams have emitted, each change to any of them writes an
        // insert-or-update; the identifiers come from the constructor arguments, not from the
        // summary.
        historyDisposable = Observable.combineLatest(productSummary.title(), productSummary.priceRange(), productSummary.images(), productSummary.rating(), (title, priceRange, images, rating) -> ScanHistoryItem.createProduct(pi, pins, country, title, priceRange, images, rating))
                .subscribeOn(Schedulers.io())
                .subscribe(it -> ScanHistory.insertOrUpdate(databaseHelper, it));
        disposables.add(historyDisposable);
    }

    private void updateImpressionMetadata(Pair<ProductSummary.OfferAvailability, Integer> offerAvailabilityAndCategoryTree) {
        final ProductSummary.OfferAvailability offerAvailability = offerAvailabilityAndCategoryTree.first;

        // These keys are overwritten on every pair, so the screen view carries only the latest
        // availability.
        screenViewProperties.put("categorytree", offerAvailabilityAndCategoryTree.second);
        screenViewProperties.put("hasbrochures", offerAvailability.hasBrochures());
        screenViewProperties.put("hasmjoffers", offerAvailability.hasMarktjagdOffers());
        screenViewProperties.put("hasonlineoffers", offerAvailability.hasOnlineOffers());
    }

    @Override
    public void parseState(Bundle bundle) {
    }

    /**
     * Implemented by the screen; the presenter calls it from the main thread.
     */
    public interface View {
        void switchToPricesTab();
        void switchToInfosTab();
        void switchToLoadingState();
        void switchToDisplayState();
        void switchToPricesTabImmediately();
        void setPricesTabTitleToPrices();
        void setPricesTabTitleToOffers();
    }
}
