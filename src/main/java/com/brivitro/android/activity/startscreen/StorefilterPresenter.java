/*
 * Drives a store filter screen that selects one of a list of stores, shows its brochures and
 * single offers, keeps a per-store badge of new brochures and toggles an edit mode. setStores is
 * the entry point: it pushes the list to the view and adapter, restores the last active store from
 * Settings, and starts a background prefetch. The prefetch counts new brochures per store and
 * publishes an LruCache of pending offer requests on offerRequests. getOffers waits for that cache
 * before loading a store's content, so a selection made before the prefetch finishes loads when
 * the cache arrives. newOffers, written on the main thread, lets a later brochure click lower the
 * matching badge.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.util.Pair;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@AutoFactory
public class StorefilterPresenter extends Presenter<StorefilterPresenter.View> {
    private static final String STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE = "STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE";
    /**
     * Upper bound on how many prefetched stores have their offer requests kept in the cache; see
     * createCache.
     */
    private static final int MAX_CACHE = 20;
    /**
     * Limits passed with offset 0 to ApiUtils.getLimit for the single-offer and brochure requests
     * in fetchOffers.
     */
    private static final int MAX_PRODUCTS = 8;
    private static final int MAX_BROCHURES = 50;

    private final Settings settings;
    private final ProductUseCase productUseCase;
    private final BrochureUseCase brochureUseCase;
    private final CompanyUseCase companyUseCase;
    private final LocationManager locationManager;
    private final DatabaseHelper databaseHelper;
    private final FavoriteStoreListAdapter favoriteStoreListAdapter;
    /**
     * Starts from the constructor argument and is changed only through setEditMode, which also
     * notifies the listener and the tracker.
     */
    private boolean inEditMode;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the latest cache built by the prefetch. As a BehaviorSubject with no initial value,
     * getOffers subscribers wait until the first prefetch emits, and later subscribers get the
     * most recent cache.
     */
    private final Subject<LruCache<Long, Single<Pair<OfferList, OfferList>>>> offerRequests = BehaviorSubject.create();
    /**
     * Maps a store id to the ids of its new brochures. updateBadges fills it on the main thread
     * and onBrochureClick shrinks it, and only stores with at least one new brochure are added.
     */
    private final LongSparseArray<Set<Long>> newOffers = new LongSparseArray<>();
    private Tracker tracker;

    /**
     * The last list accepted by setStores; null until the first call.
     */
    private List<Store> stores;
    /**
     * The store the view reported when edit mode was entered, used to restore the selection when
     * edit mode is left.
     */
    private Store lastStore;
    private OnEditModeToggleListener editModeToggleListener;

    public StorefilterPresenter(boolean startEditMode, FavoriteStoreListAdapter favoriteStoreListAdapter,
                                @Provided Settings settings,
                                @Provided ProductUseCase productUseCase,
                                @Provided BrochureUseCase brochureUseCase,
                                @Provided CompanyUseCase companyUseCase,
                                @Provided LocationManager locationManager,
                                @Provided DatabaseHelper databaseHelper,
                                @Provided Tracker tracker) {
        inEditMode = startEditMode;
        this.favoriteStoreListAdapter = favoriteStoreListAdapter;
        this.settings = settings;
        this.brochureUseCase = brochureUseCase;
        this.productUseCase = productUseCase;
        this.companyUseCase = companyUseCase;
        this.locationManager = locationManager;
        this.databaseHelper = databaseHelper;
        this.tracker = tracker;
    }

    @Override
    public void parseState(Bundle state) {
        // currently nothing to parse from state
    }

    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        view.setPresenter(this);
    }

    @Override
    public Bundle detachView() {
        if (hasViewAttached()) {
            getView().setPresenter(null);
        }
        // clear, unlike dispose, cancels the pending offer loads, the prefetch and the brochure
        // checks while leaving the container usable for the next attach. offerRequests is not
        // reset, so a cache that was already published is reused.
        disposables.clear();
        return super.detachView();
    }

    public void setEditModeToggleListener(OnEditModeToggleListener editModeToggleListener) {
        this.editModeToggleListener = editModeToggleListener;
    }

    public void setStores(List<Store> stores) {
        // equals compares list contents, so a new list holding the same stores in the same order
        // does nothing. The first call always reaches initializeView because this.stores starts as
        // null, and a null argument throws.
        if (!stores.equals(this.stores)) {
            this.stores = stores;

            initializeView();
        }
    }

    /**
     * Leaving edit mode reselects the store remembered on entry if it is still in the list,
     * otherwise the first store, and then finishes any pending removal in the adapter. Entering
     * edit mode records the store the view returns. The selection happens while inEditMode is
     * still true, and the flip comes last.
     */
    public void onEditModeSelected() {
        if (inEditMode) {
            if (lastStore != null && stores.contains(lastStore)) {
                selectStore(lastStore);
            } else {
                selectFirstStore();
            }

            favoriteStoreListAdapter.completePendingRemoval();
        } else {
            lastStore = getView().enableEditMode(true);
        }
        setEditMode(!inEditMode);
    }

    public void onStoreSelected(Store store) {
        // Tapping the already stored store outside edit mode is ignored, while in edit mode the
        // same tap still exits edit mode and reloads. Example: with stored id 5, tapping store 5
        // while browsing returns at once, but tapping it while editing goes through.
        if (settings.getLong(STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE) == store.getId() && !isInEditMode())
            return;

        setEditMode(false);
        settings.setLong(STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE, store.getId());

        favoriteStoreListAdapter.completePendingRemoval();
        selectStore(store);
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    public void onStoreClick(Store store) {
        getView().showStore(store);
    }

    public void onBrochureClick(final Brochure brochure, Brochure.PageList.Page initialPage, SharedBrochurePreview preview) {
        // Only brochures tied to a store can be part of a badge count. showBrochure sits in
        // doAfterTerminate, so the brochure opens whether the check succeeds or fails.
        if (brochure.getStore() != null) {
            disposables.add(brochure.isNew(databaseHelper)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate(() -> getView().showBrochure(brochure, initialPage, preview))
                            .subscribe(isNew -> {
                                // An already seen brochure leaves every count unchanged.
                                if (!isNew) {
                                    return;
                                }

                                // Removes the opened brochure from every store's set and updates
                                // the badge only where it was present. Example: store 7 holds {11,
                                // 12}; opening brochure 12 leaves {11} and a badge of 1.
                                for (int i = 0; i < newOffers.size(); i++) {
                                    long storeId = newOffers.keyAt(i);
                                    Set<Long> offerIds = newOffers.valueAt(i);

                                    if (offerIds.remove(brochure.getId())) {
                                        getView().setStoreNewOfferCount(storeId, offerIds.size());
                                    }
                                }
                            },
                                    e -> {
                                Utils.logThrowable(e, "Failed to update new offer count");
                            }));
        } else {
            getView().showBrochure(brochure, initialPage, preview);
        }
    }

    public void onSingleOfferClick(Product product) {
        getView().showSingleOffer(product);
    }

    public void onMoreBrochuresClick(Store store) {
        getView().showMoreBrochures(store);
    }

    public void onMoreSingleOffersClick(Store store) {
        getView().showMoreSingleOffers(store);
    }

    public void onReloadStoreContent(Store store) {
        setOffers(store);
    }

    /**
     * Does nothing without an attached view, leaving the stores recorded but not shown. Outside
     * edit mode the last active store is selected, which starts its offer load; the prefetch
     * starts in both modes.
     */
    private void initializeView() {
        if (hasViewAttached()) {
            getView().setStores(stores);
            favoriteStoreListAdapter.setStores(stores);

            if (inEditMode) {
                getView().enableEditMode(false);
            } else {
                selectLastActiveStore(stores);
            }

            prefetchOffersAndUpdateBadges(stores);
        }
    }

    /**
     * Acts only on a real change, so the listener and the screen-view event fire once per switch.
     */
    private void setEditMode(boolean inEditMode) {
        if (inEditMode != this.inEditMode) {
            this.inEditMode = inEditMode;
            if (editModeToggleListener != null) {
                editModeToggleListener.onEditModeToggled(inEditMode);
            }

            tracker.screenView(inEditMode ? "favoritesedit" : "favorites");
        }
    }

    private void selectLastActiveStore(List<Store> stores) {
        long lastActiveStoreId = settings.getLong(STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE);
        // -1 is treated as no stored store; a stored id that is no longer in the list also falls
        // back to the first store.
        if (lastActiveStoreId != -1) {
            for (Store store : stores) {
                if (store.getId() == lastActiveStoreId) {
                    selectStore(store);
                    return;
                }
            }
        }
        selectFirstStore();
    }

    private void selectFirstStore() {
        // The view picks and reports the first store, and its id becomes the stored last active
        // store. selectStore, by contrast, leaves Settings untouched.
        Store firstStore = getView().selectFirstStore();
        trackCompanyClick(firstStore);
        settings.setLong(STOREFILTER_STARTSCREEN_LAST_ACTIVE_STORE, firstStore.getId());

        setOffers(firstStore);
    }

    private void selectStore(Store store) {
        trackCompanyClick(store);
        getView().selectStore(store);

        setOffers(store);
    }

    @SuppressLint("CheckResult")
    private void trackCompanyClick(Store store) {
        companyUseCase.getCompanyById(store.getCompany().id)
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(store.getCompany())
                .subscribe(tracker::companyClick);
    }

    private void setOffers(Store store) {
        // Shows the loading state first, then renders the result of getOffers on the main thread.
        // A result that arrives after the view is detached is dropped. The no-offers hint appears
        // only when both lists are empty.
        getView().showStoreContentLoading(store);

        disposables.add(getOffers(store.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    if (!hasViewAttached()) return;

                    OfferList newBrochures = p.first;
                    getView().setBrochures(store, newBrochures);

                    OfferList newProducts = p.second;
                    getView().setSingleOffers(store, newProducts);

                    if (newBrochures.isEmpty() && newProducts.isEmpty()) {
                        getView().showNoOffersHint(store);
                    }
                }, e -> {
                    Utils.logThrowable(e, "Failed to fetch offers for store");
                    getView().showStoreContentLoadFailure(store);
                }));
    }

    private void prefetchOffersAndUpdateBadges(final List<Store> stores) {
        // Each store gets one cached request from fetchOffers, zipped with the set of its new
        // brochure ids. A store whose request or check fails is dropped rather than failing the
        // whole prefetch, and stores without new brochures are filtered out. flatMap merges
        // results as they finish, so the list follows completion order, not store order. Because
        // fetchOffers caches, the request started here is the same one getOffers later takes from
        // the cache.
        disposables.add(
                Observable.fromIterable(stores)
                        .flatMap(store -> {
                            Single<Pair<OfferList, OfferList>> offersSingle = fetchOffers(store.getId());
                            return Observable
                                    .just(Pair.create(store, offersSingle))
                                    .zipWith(collectNewBrochures(offersSingle), Pair::new)
                                    .onErrorResumeNext(Observable.empty());
                        })
                        .filter(pair -> pair.second.size() > 0) // pair of (store, offer), newlyImportedCount
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .map(list -> {
                            updateBadges(list);

                            return createCache(list);
                        })
                        .subscribe(
                                offerRequests::onNext,
                                offerRequests::onError
                        )
        );
    }

    private LruCache<Long, Single<Pair<OfferList, OfferList>>> createCache(List<Pair<Pair<Store, Single<Pair<OfferList, OfferList>>>, Set<Long>>> sortedStoreOffersNewPairs) {
        // Keeps the first MAX_CACHE entries. For example, 25 qualifying stores become 20 entries
        // with capacity 20, and 2 stores get capacity 4, leaving room for stores that getOffers
        // adds on a miss. The floor of 4 also avoids a capacity of 0, which LruCache rejects.
        if (sortedStoreOffersNewPairs.size() > MAX_CACHE) {
            sortedStoreOffersNewPairs = sortedStoreOffersNewPairs.subList(0, MAX_CACHE);
        }

        LruCache<Long, Single<Pair<OfferList, OfferList>>> offersCache = new LruCache<>(Math.max(sortedStoreOffersNewPairs.size(), 4));
        for (Pair<Pair<Store, Single<Pair<OfferList, OfferList>>>, Set<Long>> pair : sortedStoreOffersNewPairs) {
            Store store = pair.first.first;
            Single<Pair<OfferList, OfferList>> offers = pair.first.second;
            offersCache.put(store.getId(), offers);
        }

        return offersCache;
    }

    private void updateBadges(List<Pair<Pair<Store, Single<Pair<OfferList, OfferList>>>, Set<Long>>> sortedStoreOffersNewPairs) {
        // Posts to the main looper because the prefetch calls this from the io thread, so writes
        // to newOffers and calls on the view stay on the main thread. A detached view skips both
        // the badge update and the newOffers entry.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Pair<Pair<Store, Single<Pair<OfferList, OfferList>>>, Set<Long>> pair : sortedStoreOffersNewPairs) {
                if (!hasViewAttached()) continue;

                Store store = pair.first.first;
                Set<Long> importedIds = pair.second;
                getView().setStoreNewOfferCount(store.getId(), importedIds.size());

                newOffers.put(store.getId(), importedIds);
            }
        });
    }

    private Observable<Set<Long>> collectNewBrochures(Single<Pair<OfferList, OfferList>> offersSingle) {
        // Reads only the brochure list, the first of the pair, and casts each offer to Brochure;
        // an item that is not a Brochure errors, which drops that store from the prefetch. The ids
        // of brochures whose isNew check is true are gathered into a HashSet. An empty result
        // gives an empty set, which the prefetch filter removes.
        return offersSingle
                .flattenAsObservable(p -> p.first)
                .cast(Brochure.class)
                .flatMapSingle(offer -> offer.isNew(databaseHelper)
                        .map(isNew -> Pair.create(offer.getId(), isNew)))
                .filter(p -> p.second)
                .map(p -> p.first)
                .toList()
                .<Set<Long>>map(HashSet::new)
                .toObservable();
    }

    /**
     * Get the offers of a store and cache them for quick access.
     */
    private Single<Pair<OfferList, OfferList>> getOffers(long storeId) {
        // A miss fetches the offers and stores the request, so the next call for this store reuses
        // it; a failed request is dropped so a later call fetches again. firstOrError takes only
        // the cache current at subscription.
        return offerRequests
                .flatMapSingle(offerCache -> {
                    Single<Pair<OfferList, OfferList>> singleCache = offerCache.get(storeId);
                    if (singleCache != null) {
                        return singleCache;
                    }

                    Single<Pair<OfferList, OfferList>> fetched = fetchOffers(storeId)
                            .doOnError(e -> offerCache.remove(storeId));
                    offerCache.put(storeId, fetched);
                    return fetched;
                })
                .firstOrError();
    }

    private Single<Pair<OfferList, OfferList>> fetchOffers(long selectedStoreId) {
        // The location is read when fetchOffers is called, not when the request runs. Brochures
        // and products are combined as (brochures, products), and if either fails the pair fails.
        // cache() runs the request once for all subscribers and replays its result to each of
        // them, including an error.
        String geo = ApiUtils.getGeo(locationManager.getLastLocation());

        return brochureUseCase.getNewBrochuresByStore(selectedStoreId, geo, ApiUtils.getLimit(0, MAX_BROCHURES))
                .zipWith(productUseCase.getNewProductsByStore(selectedStoreId, geo, ApiUtils.getLimit(0, MAX_PRODUCTS))
                        .map(OfferResult::getOffers), Pair::new)
                .subscribeOn(Schedulers.io()).cache();
    }

    /**
     * Called only when edit mode actually changes, with the new value.
     */
    public interface OnEditModeToggleListener {
        void onEditModeToggled(boolean editEnabled);
    }

    /**
     * selectFirstStore returns the store the view picked, and enableEditMode returns the store it
     * had selected; the presenter tracks the first and stores the second as lastStore.
     */
    public interface View {
        void setStores(List<Store> stores);
        Store selectFirstStore();
        void selectStore(Store store);
        Store enableEditMode(boolean enabled);
        void showStore(Store store);
        void showMoreBrochures(Store store);
        void showMoreSingleOffers(Store store);
        void setBrochures(Store store, OfferList offers);
        void setSingleOffers(Store store, OfferList offers);
        void showNoOffersHint(Store store);
        void showStoreContentLoading(Store store);
        void showStoreContentLoadFailure(Store store);
        void setStoreNewOfferCount(long storeId, long newOfferCount);
        void showBrochure(Brochure brochure, Brochure.PageList.Page initialPage, SharedBrochurePreview preview);
        void showSingleOffer(Product product);
        void setPresenter(StorefilterPresenter presenter);
    }
}
