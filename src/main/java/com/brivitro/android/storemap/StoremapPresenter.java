/*
 * Drives a store map screen in which stores are loaded around the visible map area and one
 * selected store is shown in a card below the map. Every card change goes through switchTo, a
 * state machine with five states: initial, full map, collapsed, expanded and fullscreen.
 * showStore, fetchStores and fetchOffers share currentStore, currentStorecardState and
 * currentStoreOffers, and they read and update them on the main thread. The card state saved by
 * assembleState comes back through parseState and is applied by the next attachView. Store view
 * durations are measured from a store click to the moment the store is left. Every subscription is
 * held in one CompositeDisposable, which detachView clears.
 */
package com.brivitro.android.storemap;

import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.core.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreResult;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Toaster;
import com.sybelix.tracking.Track;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.StoreUseCase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoFactory
public class StoremapPresenter extends Presenter<StoremapPresenter.View> {
    /**
     * Card state values run from 0 (initial) to 4 (fullscreen), and switchTo dispatches on them;
     * only the expanded and fullscreen values are public.
     */
    public static final int STORECARD_STATE_STORE_EXPANDED = 3;
    public static final int STORECARD_STATE_STORE_FULLSCREEN = 4;
    /**
     * The filter value decides which store request storeRequestForCurrentFilter issues, and it is
     * saved across state restores.
     */
    public static final int FILTER_NEAR_BY = 0;
    public static final int FILTER_POPULAR = 1;
    public static final int FILTER_NOW_OPEN = 2;
    public static final int FILTER_WITH_OFFERS = 3;
    /**
     * Integer divisor that turns the visible radius from meters into whole kilometers, so 2500 m
     * becomes 2 and anything under 1000 m becomes 0.
     */
    private static final int METERS_TO_KILOMETERS = 1000;
    /**
     * Each store request asks for the first 50 results, starting at offset 0.
     */
    private static final int STORE_BATCH_SIZE = 50;
    /**
     * A camera position with a zoom below 13 never triggers a store fetch.
     */
    private static final float MINIMUM_ZOOM_FOR_FETCHING_STORES = 13f;
    private static final String STATE_CURRENT_STORECARD_STATE = "current_storecard_state", STATE_CURRENT_STORE = "current_store", STATE_CURRENT_FILTER = "current_filter";
    private static final int STORECARD_STATE_INITIAL = 0;
    private static final int STORECARD_STATE_FULL_MAP = 1;
    private static final int STORECARD_STATE_STORE_COLLAPSED = 2;

    /**
     * The store shown in the card; switchToFullmap sets it back to null.
     */
    public Store currentStore;
    private final LocationManager locationManager;
    private final FavoritesManager favoritesManager;
    private final StoreUseCase storeUsecase;
    private final BrochureUseCase brochureUsecase;
    private final OfferUseCase offerUsecase;
    private final Permissions permissions;
    private final Tracker tracker;
    private final PageImpressionManager pageImpressionManager;
    private final Toaster toaster;
    private final ActivityCallbacks activityCallbacks;
    /**
     * The store the screen was opened with, or null. When it is set, back and map clicks return to
     * it or finish the screen instead of going to the full map.
     */
    private final Store initialStore;
    /**
     * Measures how long the current store has been viewed. It is paired with
     * currentStoreClickTrack and reported through tracker.storeDuration.
     */
    private final SessionTimer storeViewTimer = new SessionTimer();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The card state that attachView switches to; a restored bundle overwrites it.
     */
    private int initialStorecardState;
    /**
     * Starts as the initial state, so the first switchTo passes the "already in this state"
     * guards.
     */
    private int currentStorecardState;
    private int currentFilter = FILTER_NEAR_BY;
    /**
     * Holds the brochures result (first) and the offers result (second) for currentStore; it is
     * null until loaded and is reset whenever the store changes.
     */
    private Pair<OfferResult, OfferResult> currentStoreOffers;
    /**
     * Disposed at the start of each showStore, so that only the latest store's favorite status
     * reaches the view.
     */
    private Disposable currentStoreFavoriteStatus;
    private Track currentStoreClickTrack;
    /**
     * Makes the first non-activity-result return skip its screen view.
     */
    private boolean isFirstStart = true;
    private StoreSurveyManager storeSurveyManager;
    /**
     * True only when the view was attached without saved view state; onMapReady positions the map
     * only in that case.
     */
    private boolean initial = true;
    /**
     * Set after a completed store fetch shows the current store again, so that the next camera
     * event is ignored instead of starting another fetch.
     */
    private boolean skipNextCameraUpdate;

    public StoremapPresenter(final Store initialStore,
                             final ActivityCallbacks activityCallbacks,
                             final @Provided LocationManager locationManager,
                             final @Provided Permissions permissions,
                             final @Provided StoreUseCase storeUsecase,
                             final @Provided FavoritesManager favoritesManager,
                             final @Provided Tracker tracker,
                             final @Provided PageImpressionManager pageImpressionManager,
                             final @Provided BrochureUseCase brochureUsecase,
                             final @Provided OfferUseCase offerUsecase,
                             final @Provided Toaster toaster
    ) {
        super();

        this.initialStore = initialStore;
        this.activityCallbacks = activityCallbacks;
        this.locationManager = locationManager;
        this.permissions = permissions;
        this.storeUsecase = storeUsecase;
        this.favoritesManager = favoritesManager;
        this.tracker = tracker;
        this.pageImpressionManager = pageImpressionManager;
        this.offerUsecase = offerUsecase;
        this.brochureUsecase = brochureUsecase;
        this.toaster = toaster;

        storeSurveyManager = new StoreSurveyManager();
        currentStorecardState = STORECARD_STATE_INITIAL;

        // Opening with a store starts in the expanded card; otherwise the screen starts on the
        // full map.
        initialStorecardState = initialStore != null ? STORECARD_STATE_STORE_EXPANDED : STORECARD_STATE_FULL_MAP;
        currentStore = initialStore;
    }

    @Override
    public Bundle assembleState() {
        final Bundle outState = new Bundle();
        outState.putInt(STATE_CURRENT_FILTER, currentFilter);
        // The store is saved as a Parcelable, so parseState can restore the card for the same
        // store.
        outState.putParcelable(STATE_CURRENT_STORE, currentStore);
        outState.putInt(STATE_CURRENT_STORECARD_STATE, currentStorecardState);
        return outState;
    }

    @Override
    public void parseState(final Bundle savedState) {
        if (savedState != null) {
            currentFilter = savedState.getInt(STATE_CURRENT_FILTER, currentFilter);
            // The store is replaced even when the bundle has no store entry.
            currentStore = savedState.getParcelable(STATE_CURRENT_STORE);
            // The saved card state is not applied here; it becomes the target of the next
            // attachView.
            initialStorecardState = savedState.getInt(STATE_CURRENT_STORECARD_STATE);
        }
    }

    @Override
    public void attachView(final View view, final Bundle savedViewState) {
        super.attachView(view, savedViewState);

        initial = savedViewState == null;
        view.setPresenter(this);

        if (currentStore != null) {
            // Re-shows a restored or initial store before the card state is applied.
            showStore(currentStore);

            // A screen view is sent only on a restore and only when the screen was not opened for
            // a specific store.
            if (!initial && initialStore == null) {
                tracker.screenView("storedetailpage", "storeid", currentStore.getId(), "companyid", currentStore.getCompany().id);
            }
        }

        switchTo(initialStorecardState);
    }

    @Override
    public Bundle detachView() {
        // Cancels pending requests so that their callbacks cannot call getView after detach.
        disposables.clear();
        getView().setPresenter(null);

        return super.detachView();
    }

    public void onMapReady() {
        // Without an initial store, the map is first centered on the last known location without
        // animation, then animated to a fresh fix if location permission and providers allow one.
        if (initial && initialStore == null) {
            if (locationManager.hasLocation()) {
                getView().setMapCenter(getLastLocation(), false);
            }

            if (permissions.hasLocationPermission() && permissions.hasLocationProvidersEnabled()) {
                locationManager.locateUser()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(location -> {
                            if (hasViewAttached()) {
                                getView().setMapCenter(new LatLng(location.getLatitude(), location.getLongitude()), true);
                            }
                        }, throwable -> {
                            // If locating fails, the map falls back to the last known location,
                            // this time animated.
                            Utils.logThrowable(throwable, "Failed to locate user");

                            if (hasViewAttached()) {
                                getView().setMapCenter(getLastLocation(), true);
                            }
                        });
            }
            else {
                getView().setMapCenter(getLastLocation(), false);
            }
        }
        else if (initial) {
            // When opened with a store, the map focuses on that store's coordinates instead of on
            // the user.
            getView().setStoreFocusPoint(new LatLng(initialStore.getLatitude(), initialStore.getLongitude()), false);
        }
    }

    public void onShowFilter() {
        getView().showFilterDialog(currentFilter);
    }

    public void onFilterSelected(@Filter final int filter) {
        // Choosing the filter that is already active does nothing; a new filter clears the markers
        // and refetches for the current map center and radius.
        if (filter != currentFilter) {
            currentFilter = filter;
            getView().clearStores();

            if (hasViewAttached() && getView().isMapReady()) {
                fetchStores(getView().getMapCenter(), getView().getVisibleRadius());
            }
        }
    }

    public void onNewCameraPosition(final LatLng center, final float zoom, final int visibleRadius) {
        // Consumes the one-shot flag set by fetchStores, so one camera event is skipped.
        if (skipNextCameraUpdate) {
            skipNextCameraUpdate = false;
            return;
        }

        if (zoom >= MINIMUM_ZOOM_FOR_FETCHING_STORES) {
            fetchStores(center, visibleRadius);
        }
    }

    public void onStoreClick(final Store store) {
        // From the collapsed or full map state, a marker click shows that store collapsed. From
        // the expanded state it behaves like a map click and collapses the card; fullscreen
        // ignores it.
        if (currentStorecardState == STORECARD_STATE_STORE_COLLAPSED || currentStorecardState == STORECARD_STATE_FULL_MAP) {
            showStore(store);
            switchTo(STORECARD_STATE_STORE_COLLAPSED);
        }
        else if (currentStorecardState == STORECARD_STATE_STORE_EXPANDED) {
            onMapClick();
        }
    }

    public void onMapClick() {
        if (currentStorecardState == STORECARD_STATE_STORE_EXPANDED) {
            switchTo(STORECARD_STATE_STORE_COLLAPSED);
        }
        else if (currentStorecardState == STORECARD_STATE_STORE_COLLAPSED && initialStore == null) {
            switchTo(STORECARD_STATE_FULL_MAP);
        }
    }

    public void onMapMove() {
        // Any map movement collapses an expanded card; other states are unchanged.
        if (currentStorecardState == STORECARD_STATE_STORE_EXPANDED) {
            switchTo(STORECARD_STATE_STORE_COLLAPSED);
        }
    }

    public void onStoreCardMoreInfos() {
        switchTo(STORECARD_STATE_STORE_EXPANDED);
    }

    public void onStoreCardCollapsed() {
        switchTo(STORECARD_STATE_STORE_COLLAPSED);
    }

    public void onStoreCardExpanded() {
        switchTo(STORECARD_STATE_STORE_EXPANDED);
    }

    public void onStoreCardFullscreen() {
        switchTo(STORECARD_STATE_STORE_FULLSCREEN);
    }

    public void onToggleStoreFavorite() {
        if (currentStore != null) {
            // Both the view and the activity show an updating state while the toggle request runs.
            getView().setStoreFavoriteUpdating(true);
            activityCallbacks.setStoreFavoriteUpdating(true);

            disposables.add(
                    favoritesManager.toggle(currentStore, locationManager.getLastLocation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(isAddFavorite -> {
                                // toggle emits true when the store was added to favorites and
                                // false when it was removed; each case gets its own tracking event
                                // and toast.
                                if (isAddFavorite) {
                                    tracker.userAppEvent("storedetailpage.favorite.click", "state", "added");
                                    toaster.showShort(R.string.store_marked_favorite);
                                }
                                else {
                                    tracker.userAppEvent("storedetailpage.favorite.click", "state", "removed");
                                    toaster.showShort(R.string.store_unmarked_favorite);
                                }
                            }, throwable -> {
                                // On failure, the updating indicators are turned off and a long
                                // network-failure toast is shown.
                                getView().setStoreFavoriteUpdating(false);
                                activityCallbacks.setStoreFavoriteUpdating(false);

                                Utils.logThrowable(throwable, "Failed to (un-) favorite store");

                                toaster.showLong(R.string.fav_stores_network_failure);
                            }));
        }
    }

    public void onMoreSingleOffers() {
        if (currentStore != null && hasViewAttached()) {
            getView().showMoreSingleOffers(currentStore);
        }
    }

    public void onMoreBrochures() {
        if (currentStore != null && hasViewAttached()) {
            getView().showMoreBrochures(currentStore);
        }
    }

    public void onReturning(final boolean fromActivityResult, final String screenName) {
        // Tracking runs first, then the survey manager is told which card state the screen resumed
        // in.
        sendTracks(fromActivityResult, screenName);
        storeSurveyManager.onStoreScreenResume(currentStorecardState);
    }

    private void sendTracks(final boolean fromActivityResult, final String screenName) {
        // A return from an activity result tracks the caller's screen name. Otherwise the first
        // return is skipped, and later returns track "map" for the full map or initial state, or
        // the store page when a store is set.
        if (fromActivityResult) {
            tracker.screenView(screenName);
        }
        else {
            if (isFirstStart) {
                isFirstStart = false;
            }
            else {
                if (currentStorecardState == STORECARD_STATE_FULL_MAP || currentStorecardState == STORECARD_STATE_INITIAL) {
                    tracker.screenView("map");
                }
                else if (currentStore != null) {
                    tracker.screenView("storedetailpage", "storeid", currentStore.getId(), "companyid", currentStore.getCompany().id);
                }
                else {
                    tracker.screenView("map");
                }
            }
        }
    }

    public void onLeaving() {
        // The duration is reported only if a click track exists and the timer is running, after
        // which both are reset so it is not reported twice.
        if (currentStoreClickTrack != null && storeViewTimer.isRunning()) {
            tracker.storeDuration(currentStoreClickTrack, Math.round(storeViewTimer.getDuration()));
            currentStoreClickTrack = null;
            storeViewTimer.stopTimer();
        }

        storeSurveyManager.onStoreScreenPause(currentStorecardState);
    }

    public void onBack() {
        // The initial and full map states finish the activity. For the card states, without an
        // initial store the screen goes back to the full map; if the initial store is already
        // shown the activity finishes; otherwise the initial store is shown again collapsed.
        switch(currentStorecardState) {
            case STORECARD_STATE_INITIAL:
            case STORECARD_STATE_FULL_MAP:
                activityCallbacks.finish();

                break;
            case STORECARD_STATE_STORE_COLLAPSED:
                if (initialStore == null) {
                    switchTo(STORECARD_STATE_FULL_MAP);
                }
                else if (currentStore.equals(initialStore)) {
                    activityCallbacks.finish();
                }
                else {
                    showStore(initialStore);
                }

                break;
            case STORECARD_STATE_STORE_EXPANDED:
                if (initialStore == null) {
                    switchTo(STORECARD_STATE_FULL_MAP);
                }
                else if (currentStore.equals(initialStore)) {
                    activityCallbacks.finish();
                }
                else {
                    showStore(initialStore);
                    switchTo(STORECARD_STATE_STORE_COLLAPSED);
                }

                break;
            case STORECARD_STATE_STORE_FULLSCREEN:
                if (initialStore == null) {
                    switchTo(STORECARD_STATE_FULL_MAP);
                }
                else if (currentStore.equals(initialStore)) {
                    activityCallbacks.finish();
                }
                else {
                    showStore(initialStore);
                    switchTo(STORECARD_STATE_STORE_COLLAPSED);
                }

                break;
        }
    }

    // region Internals

    private void showStore(final Store store) {
        // Stops the previous store's favorite subscription before a new one replaces it.
        if (currentStoreFavoriteStatus != null) {
            currentStoreFavoriteStatus.dispose();
        }

        // A different store (by equals) ends the previous store's duration measurement, then
        // starts a new impression, click track, timer and store page screen view.
        if (!store.equals(currentStore)) {
            if (currentStoreClickTrack != null && storeViewTimer.isRunning()) {
                tracker.storeDuration(currentStoreClickTrack, Math.round(storeViewTimer.getDuration()));
            }

            activityCallbacks.startStorePageImpression(store, pageImpressionManager);

            currentStoreClickTrack = tracker.storeClick(store);
            storeViewTimer.restartTimer();

            tracker.screenView("storedetailpage", "storeid", store.getId(), "companyid", store.getCompany().id);
        }

        // The offer cache is dropped only when the store id changes, so showing the same store
        // again keeps the loaded offers.
        if (currentStore == null || currentStore.getId() != store.getId()) {
            currentStore = store;
            currentStoreOffers = null;
        }

        // The favorite status updates both the view (only if attached) and the activity callbacks.
        currentStoreFavoriteStatus = favoritesManager.isFavored(store)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFavored -> {
                    if (hasViewAttached()) {
                        getView().setStoreFavored(isFavored);
                    }

                    activityCallbacks.setStoreFavored(isFavored);
                });
        disposables.add(currentStoreFavoriteStatus);

        getView().showStore(store);

        // Cached offers for this store are shown right away; without them the offer section is
        // removed until fetchOffers loads it.
        if (currentStoreOffers != null) {
            getView().setStorecardOffers(currentStoreOffers);
        }
        else {
            getView().removeOffers();
        }

        // Selecting a store while on the full map opens the collapsed card.
        if (currentStorecardState == STORECARD_STATE_FULL_MAP) {
            switchTo(STORECARD_STATE_STORE_COLLAPSED);
        }
    }

    private void switchTo(final int newState) {
        // The initial state exists only before the first switch; returning to it is rejected.
        if (newState == STORECARD_STATE_INITIAL) {
            throw new IllegalArgumentException("Cannot switch back to initial state");
        }

        switch(newState) {
            case STORECARD_STATE_STORE_COLLAPSED:
                switchToStoreCollapsed();
                break;
            case STORECARD_STATE_STORE_EXPANDED:
                switchToStoreExpanded();
                break;
            case STORECARD_STATE_FULL_MAP:
                switchToFullmap();
                break;
            case STORECARD_STATE_STORE_FULLSCREEN:
                switchToStoreFullscreen();
                break;
            default:
                throw new IllegalArgumentException("Unknown state");
        }

        // The survey manager is told about the requested state even when the guard in the target
        // method made no change.
        storeSurveyManager.onStoreScreenStateChanged(newState);
    }

    private void switchToFullmap() {
        // Does nothing without an attached view or when already on the full map; leaving a store
        // flushes its view duration and ends its page impression.
        if (hasViewAttached() && currentStorecardState != STORECARD_STATE_FULL_MAP) {
            if (currentStoreClickTrack != null && storeViewTimer.isRunning()) {
                tracker.storeDuration(currentStoreClickTrack, Math.round(storeViewTimer.getDuration()));
                currentStoreClickTrack = null;
                storeViewTimer.stopTimer();
            }

            activityCallbacks.finishPageImpression(pageImpressionManager);

            tracker.screenView("map");

            getView().showFullmap();

            activityCallbacks.showFullmapActionbar();

            currentStorecardState = STORECARD_STATE_FULL_MAP;
            // Clearing the store and its offers means the next store selection starts fresh
            // tracking in showStore.
            currentStore = null;
            currentStoreOffers = null;
        }
    }

    private void switchToStoreCollapsed() {
        // The collapsed card shows an offers-loading placeholder; offers are loaded only when the
        // card expands or goes fullscreen.
        if (hasViewAttached() && currentStorecardState != STORECARD_STATE_STORE_COLLAPSED) {
            getView().showStoreCollapsed();
            getView().setStorecardOffersLoading();

            activityCallbacks.showTransparentActionbar();

            currentStorecardState = STORECARD_STATE_STORE_COLLAPSED;
        }
    }

    private void switchToStoreExpanded() {
        if (hasViewAttached() && currentStorecardState != STORECARD_STATE_STORE_EXPANDED) {
            if (currentStore != null) {
                // Store tracking starts here only when coming from the full map or the initial
                // state; a store chosen on the map already started it in showStore.
                if (currentStorecardState == STORECARD_STATE_FULL_MAP || currentStorecardState == STORECARD_STATE_INITIAL) {
                    activityCallbacks.startStorePageImpression(currentStore, pageImpressionManager);
                    tracker.screenView("storedetailpage", "storeid", currentStore.getId(), "companyid", currentStore.getCompany().id);

                    currentStoreClickTrack = tracker.storeClick(currentStore);
                    storeViewTimer.restartTimer();
                }

                // fetchOffers reuses cached offers for the same store instead of requesting them
                // again.
                fetchOffers(currentStore);

                getView().showStoreExpanded();
                activityCallbacks.showTransparentActionbar();

                currentStorecardState = STORECARD_STATE_STORE_EXPANDED;
            }
            else {
                // With no store to expand, the screen falls back to the full map.
                switchTo(STORECARD_STATE_FULL_MAP);
            }
        }
    }

    private void switchToStoreFullscreen() {
        if (hasViewAttached() && currentStorecardState != STORECARD_STATE_STORE_FULLSCREEN) {
            // Same tracking rule as for expanded; without a store this switch does nothing, and
            // the action bar title is set to the store's company title.
            if (currentStore != null) {
                if (currentStorecardState == STORECARD_STATE_FULL_MAP || currentStorecardState == STORECARD_STATE_INITIAL) {
                    activityCallbacks.startStorePageImpression(currentStore, pageImpressionManager);
                    tracker.screenView("storedetailpage", "storeid", currentStore.getId(), "companyid", currentStore.getCompany().id);

                    currentStoreClickTrack = tracker.storeClick(currentStore);
                    storeViewTimer.restartTimer();
                }

                activityCallbacks.setStoreTitle(currentStore.getCompany().title);
                fetchOffers(currentStore);

                getView().showStoreFullscreen();
                activityCallbacks.showStorecardActionbar();

                currentStorecardState = STORECARD_STATE_STORE_FULLSCREEN;
            }
        }
    }

    private LatLng getLastLocation() {
        UserLocation lastLocation = locationManager.getLastLocation();

        // Throws IllegalStateException when the location manager has no last location, so callers
        // depend on hasLocation or on a previous fix.
        if (lastLocation == null) {
            throw new IllegalStateException("Do not call this view when there's no user location!");
        }

        return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    // region Requests

    private void fetchStores(final LatLng latLng, final int radiusMeters) {
        // The loading indicator is stopped on both success and failure of the request below.
        getView().startLoading();

        // The request runs on the io scheduler and the results are handled on the main thread.
        // Each returned store is emitted, then the current store is appended so it is also passed
        // to addStore, and completion waits for every addStore Completable.
        disposables.add(storeRequestForCurrentFilter(latLng, radiusMeters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flattenAsObservable(StoreResult::getStores)
                .concatWith((currentStore != null) ? Observable.just(currentStore) : Observable.empty())
                .flatMapCompletable(getView()::addStore)
                .subscribe(() -> {
                    getView().stopLoading();

                    if (currentStore != null) {
                        // Re-showing the current store after markers are added sets
                        // skipNextCameraUpdate, so the next camera event does not start another
                        // fetch.
                        skipNextCameraUpdate = true;
                        showStore(currentStore);
                    }
                }, throwable -> {
                    Utils.logThrowable(throwable, "Failed to fetch stores");
                    toaster.informUserOfRequestError(throwable);
                    getView().stopLoading();
                }));
    }

    private Single<StoreResult> storeRequestForCurrentFilter(final LatLng latLng, final int radiusMeters) {
        // The radius is sent in whole kilometers, so a 4800 m visible radius becomes a geo
        // parameter with radius 4.
        String geo = ApiUtils.getGeo(latLng.latitude, latLng.longitude, radiusMeters / METERS_TO_KILOMETERS);
        String limit = ApiUtils.getLimit(0, STORE_BATCH_SIZE);

        // Each filter maps to a different StoreUseCase query, all with the same geo and limit. The
        // now-open filter also passes the current store hours period, and an unknown filter
        // throws.
        switch (currentFilter) {
            case FILTER_NEAR_BY:
                return storeUsecase.getNearStores(geo, limit, null, null);

            case FILTER_POPULAR:
                return storeUsecase.getPopularStoresByLocation(null, null, geo, limit);

            case FILTER_NOW_OPEN:
                return storeUsecase.getStoresNowOpenByLocation(geo, limit, ApiUtils.getCurrentStoreHoursPeriod(), null, null);

            case FILTER_WITH_OFFERS:
                return storeUsecase.getNearStoresWithOffers(geo, limit);

            default:
                throw new IllegalStateException("Invalid filter set!");
        }
    }

    private void fetchOffers(final Store store) {
        if (store == null) {
            return;
        }

        // Offers are not requested again when they are already cached for this store; the view
        // only switches to its content.
        if (currentStoreOffers != null && currentStore.equals(store)) {
            getView().showContent();
            return;
        }

        getView().setStorecardOffersLoading();

        UserLocation userLocation = locationManager.getLastLocation();
        String geo;
        // Offers are located around the user when a last location exists, otherwise around the
        // store itself; -1 is passed as the radius argument.
        if (userLocation != null) {
            geo = ApiUtils.getGeo(userLocation, -1);
        }
        else {
            geo = ApiUtils.getGeo(store.getLatitude(), store.getLongitude(), -1);
        }

        // Brochures (up to 1000) and product offers (up to 30) are requested together. zipWith
        // pairs the two results and calls the error handler if either request fails.
        disposables.add(brochureUsecase.getBrochuresByStore(store.getId(), ApiUtils.getLimit(0, 1000), "visible_from")
            .zipWith(offerUsecase.getOffersWithStore(store.getId(), null, null, null, null, "product", ApiUtils.getLimit(0, 30), geo, "visible_from"), Pair::new)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(currentStoreOffers -> {
                // A result that arrives after the card moved to another store, or after it was
                // cleared, is discarded.
                if (currentStore == null || currentStore.getId() != store.getId()) {
                    return;
                }

                // The lambda parameter hides the field, so the cache is assigned through this.
                this.currentStoreOffers = currentStoreOffers;

                getView().setStorecardOffers(this.currentStoreOffers);
            }, throwable -> {
                Utils.logThrowable(throwable, "Failed to fetch currentStoreOffers");
                toaster.informUserOfRequestError(throwable);
            }));
    }
    // endregion

    // endregion

    // region Contracts

    @IntDef(value = { STORECARD_STATE_INITIAL, STORECARD_STATE_FULL_MAP, STORECARD_STATE_STORE_COLLAPSED, STORECARD_STATE_STORE_EXPANDED, STORECARD_STATE_STORE_FULLSCREEN })
    @Retention(RetentionPolicy.SOURCE)
    private @interface StorecardState {
    }

    /**
     * Restricts filter parameters and arguments to the four FILTER_ values at compile time; it is
     * not kept at runtime.
     */
    @IntDef(value = { FILTER_NEAR_BY, FILTER_POPULAR, FILTER_NOW_OPEN, FILTER_WITH_OFFERS })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Filter {
    }

    /**
     * Contract for the map and store card screen. Calls that reach the view from subscription
     * callbacks are guarded by hasViewAttached in some places.
     */
    public interface View {
        void setPresenter(StoremapPresenter presenter);

        void startLoading();

        void stopLoading();

        void setStoreFavoriteUpdating(boolean isUpdating);

        void setStoreFavored(boolean isFavored);

        void setMapCenter(LatLng center, boolean isAnimated);

        void setStoreFocusPoint(LatLng point, boolean isAnimated);

        boolean isMapReady();

        LatLng getMapCenter();

        int getVisibleRadius();

        /**
         * Returns a Completable so that fetchStores can wait for every marker to be added before
         * it stops loading.
         */
        Completable addStore(Store store);

        void clearStores();

        void showStore(Store store);

        void setStorecardOffersLoading();

        void setStorecardOffers(Pair<OfferResult, OfferResult> offers);

        void showStoreCollapsed();

        void showStoreExpanded();

        void showStoreFullscreen();

        void removeOffers();

        void showFilterDialog(@Filter int currentFilter);

        void showFullmap();

        void showContent();

        void showMoreSingleOffers(Store currentStore);

        void showMoreBrochures(Store currentStore);
    }

    /**
     * Activity-level hooks for the action bar, page impressions, favorite status and finishing the
     * screen.
     */
    public interface ActivityCallbacks {
        void startStorePageImpression(Store store, PageImpressionManager manager);

        void finishPageImpression(PageImpressionManager manager);

        void setStoreFavoriteUpdating(boolean isUpdating);

        void setStoreFavored(boolean isFavored);

        void setStoreTitle(String title);

        void showFullmapActionbar();

        void showTransparentActionbar();

        void showStorecardActionbar();

        void finish();
    }
    // endregion
}
