/*
 * Drives the prices tab. On attach it either subscribes to the product summary's single-offer,
 * brochure and offer-availability streams, or shows the no-location hint when no location is
 * known. Each emission is observed on the main thread and turned into view calls that set data and
 * show or hide the matching section. Location handling builds on LocationPermissionsPresenter, and
 * the permission button starts its flow under a dedicated request code. A newly available
 * location, or a return from manual entry, calls the reload listener instead of refreshing data
 * here. Subscriptions live in one CompositeDisposable that is cleared on detach.
 */
package com.brivitro.android.product_summary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.location.LocationPermissionsPresenter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Permissions;
import com.sybelix.product_summary.ProductSummary;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

@AutoFactory
public class PricesTabPresenter extends LocationPermissionsPresenter<PricesTabPresenter.View> {
    /**
     * The one request code used for both the permission request and provider enabling;
     * isLocationRequest accepts only this value.
     */
    private static final int LOCATION_REQUEST = 300;

    private final ProductSummary product;
    private final LocationManager locationManager;
    private final Tracker tracker;

    /**
     * Optional; while it is null, reload() does nothing.
     */
    private ProductSummaryActivity.OnReloadListener reloadListener;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set when the user leaves for manual location entry, and consumed once by onResume.
     */
    private boolean isWaitingForLocation = false;

    public PricesTabPresenter(ProductSummary product,
                              @Provided LocationManager locationManager,
                              @Provided Permissions permissions,
                              @Provided Tracker tracker) {
        // The same locationManager and tracker also go to the superclass; the local copies serve
        // hasLocation checks and event tracking.
        super(locationManager, permissions, tracker);
        this.product = product;
        this.locationManager = locationManager;
        this.tracker = tracker;
    }

    public void setReloadListener(ProductSummaryActivity.OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // The presenter is installed before any subscription, so click listeners exist by the time
        // data arrives.
        view.setPresenter(this);

        if (locationManager.hasLocation()) {
            // The method reference calls getView() now, at post time, so the deferred call targets
            // this view even if it is later detached. The hide itself runs on a later main-thread
            // turn, not inside attachView.
            new Handler(Looper.getMainLooper()).post(getView()::hideNoLocationHint);
            // Subscriptions start only when a location exists; otherwise the tab waits for a
            // reload triggered elsewhere.
            subscribeToUpdates();
        } else {
            getView().showNoLocationHint();
        }
    }

    @Override
    public Bundle detachView() {
        // Cleared before the view loses its presenter, so no late emission reaches a detached
        // view. clear(), unlike dispose(), keeps the container usable for a later attach.
        disposables.clear();
        getView().setPresenter(null);
        return super.detachView();
    }

    /**
     * No state is saved, and parseState ignores what it receives.
     */
    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public void parseState(Bundle state) {}

    /**
     * Only reacts after a trip to manual location entry with the view attached. The flag is reset
     * first, so later resumes do not reload again.
     */
    public void onResume() {
        if (!hasViewAttached() || !isWaitingForLocation) return;
        isWaitingForLocation = false;
        reload();
    }

    public void onMarktjagdOfferClick(Product offer) {
        getView().startProductActivity(offer);
    }

    public void onOnlineOfferClick(ProductSummary.Entity.Product.Offer offer) {
        // The event is tracked before the offer's link is opened.
        tracker.userAppEvent("psp.onlineoffer.click");
        getView().openExternalUrl(offer.link);
    }

    public void onBrochureClick(Brochure brochure, Brochure.PageList.Page clickedPage, SharedBrochurePreview preview) {
        getView().startBrochureActivity(brochure, clickedPage, preview);
    }

    public void onGiveLocationPermissionClick() {
        tracker.userAppEvent("psp.locationboxautolocation.click");
        // The result arrives through onLocationPermissionAvailable or
        // onLocationPermissionUnavailable.
        ensureLocationIsAvailable(LOCATION_REQUEST);
    }

    public void onEnterLocationManuallyClick() {
        isWaitingForLocation = true;
        getView().startLocationActivity();
    }

    /**
     * Forwards the result of the provider-enabling screen under this presenter's request code.
     */
    public void onEnableLocationProvider(int resultCode) {
        super.onEnableLocationProvider(LOCATION_REQUEST, resultCode);
    }

    public void onResolvePlayServiceError(int resultCode) {
        // RESULT_OK does nothing; any other result is handled as a failure to locate and shows the
        // snackbar.
        if (resultCode == Activity.RESULT_OK) return;
        onFailedToLocate();
    }

    @Override
    protected void onLocationPermissionAvailable(int requestCode) {
        super.onLocationPermissionAvailable(requestCode);
        updateLocation(true);
    }

    @Override
    protected void onLocationPermissionUnavailable(int requestCode) {
        super.onLocationPermissionUnavailable(requestCode);
        showLocationFailedError();
    }

    /**
     * A new location asks the host to reload through the listener rather than resubscribing here.
     */
    @Override
    protected void onLocationAvailable(UserLocation currentLocation, boolean updated) {
        super.onLocationAvailable(currentLocation, updated);
        reload();
    }

    @Override
    protected void onFailedToLocate() {
        // Permission denial, failure to locate and being outside a valid country all end in this
        // same snackbar.
        showLocationFailedError();
    }

    @Override
    protected boolean isLocationRequest(int requestCode) {
        return requestCode == LOCATION_REQUEST;
    }

    @Override
    protected void onOutsideValidCountry() {
        showLocationFailedError();
    }

    private void subscribeToUpdates() {
        disposables.add(product.singleOffers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateSingleOffers));

        disposables.add(product.brochures()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBrochures));

        disposables.add(product.offertypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateNoOffersHint));
    }

    private void updateSingleOffers(List<ProductSummary.SingleOffer> list) {
        // Data is set before visibility changes; an empty list hides both the header and the
        // slider.
        getView().setSingleOffers(list);
        if (list.isEmpty()) {
            getView().hideSingleOffersSlider();
        } else {
            getView().showSingleOffersSlider();
        }
    }

    private void updateBrochures(OfferList brochures) {
        getView().setBrochures(brochures);
        if (brochures.isEmpty()) {
            getView().hideBrochuresSlider();
        } else {
            getView().showBrochuresSlider();
        }
    }

    private void updateNoOffersHint(ProductSummary.OfferAvailability offerAvailability) {
        // An unknown availability is treated like none, so the hint stays visible until offers are
        // known to exist.
        if (offerAvailability.hasNone() || offerAvailability.isUnknown()) {
            getView().showNoOffersHint();
        } else {
            getView().hideNoOffersHint();
        }
    }

    private void showLocationFailedError() {
        getView().showSnackBar(R.string.locating_failed);
    }

    private void reload() {
        if (reloadListener != null) reloadListener.onReload();
    }

    /**
     * Contract implemented by PricesTab; every navigation and visibility decision comes from the
     * presenter through these calls.
     */
    public interface View {
        void setPresenter(PricesTabPresenter presenter);
        void setSingleOffers(List<ProductSummary.SingleOffer> singleOffers);
        void setBrochures(OfferList brochures);
        void startProductActivity(Product offer);
        void startBrochureActivity(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview preview);
        void startLocationActivity();
        void openExternalUrl(String url);
        void showSingleOffersSlider();
        void hideSingleOffersSlider();
        void showBrochuresSlider();
        void hideBrochuresSlider();
        void showNoOffersHint();
        void hideNoOffersHint();
        void showNoLocationHint();
        void hideNoLocationHint();
        void showSnackBar(int stringRes);
    }
}
