/*
 * Builds the nearby start screen as one vertical RecyclerView whose adapter shows a strip of top
 * offers and a growing list of nearby stores, each paired with its popular offers. Both lists load
 * over RxJava on the io scheduler, arrive on the main thread and use the device's last known
 * location. The adapter calls back into the fragment to load further store batches, to reload
 * everything and to open store, product, offer list and brochure screens. Every subscription joins
 * one CompositeDisposable that is cleared with the view, and fetchInProgressTo stops overlapping
 * store requests from being sent twice. Two argument flags decide when a page impression is
 * started and when a later resume updates it.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoreHelper;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.entity.StoreResult;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import static com.sybelix.http.ApiUtils.getGeo;
import static com.sybelix.http.ApiUtils.getLimit;

import javax.inject.Inject;

public class NearbyFragment extends Fragment {
    public static final String TAG = "TAG_NEARBY_FRAGMENT";
    public static final String ARG_FINISH_CURRENT_AND_START_NEXT = "ARG_FINISH_CURRENT_AND_START_NEXT";
    public static final String ARG_DISCARD_CURRENT_AND_START_NEXT = "ARG_DISCARD_CURRENT_AND_START_NEXT";
    /**
     * Size of each store page requested, and the width of the range fetchStores marks as
     * requested: a batch from 15 marks everything below 30.
     */
    private static final int STORES_BATCH_COUNT = 15;
    static final int STORE_OFFERS_COUNT = 8;
    static final int TOP_OFFERS_COUNT = 8;

    @Inject Settings settings;
    @Inject StoreUseCase storeUsecase;
    @Inject ProductUseCase productUsecase;
    @Inject OfferUseCase offerUsecase;
    @Inject StoreHelper storeHelper;
    @Inject RuntimeToggles runtimeToggles;
    @Inject LocationManager locationManager;
    @Inject PageImpressionManager pageImpressionManager;
    @Inject FavoritesManager favoritesManager;
    @Inject ActivityLauncher activityLauncher;
    @Inject Tracker tracker;

    private NearbyAdapter adapter;
    /**
     * clear() rather than dispose() in onDestroyView leaves this set usable when the view is
     * created again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * End of the store range already requested; fetchStores ignores any start below it. Reset to 0
     * in onDestroyView and on reload.
     */
    private int fetchInProgressTo = 0;

    /**
     * The start flag is set and the resume flag cleared, so the first onCreateView starts a page
     * impression and the first onResume does not update one.
     */
    public static NearbyFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, true);
        args.putBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, false);
        NearbyFragment fragment = new NearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onCreateView, which reads favoritesManager, tracker and settings to
        // build the adapter.
        AndroidSupportInjection.inject(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is removed once acted on, so a view rebuilt from the same arguments does not
        // start a second page impression.
        if (getArguments() != null && getArguments().getBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, false)) {
            replacePageImpression();
            getArguments().remove(ARG_FINISH_CURRENT_AND_START_NEXT);
        }

        RecyclerView recyclerView = new RecyclerView(requireContext());
        // Hides the floating action button found under the activity's content view each time this
        // view is built.
        Utils.findFAB(requireActivity().findViewById(android.R.id.content)).setVisibility(View.GONE);
        adapter = new NearbyAdapter(favoritesManager, tracker, settings);
        adapter.setLoadMoreThresholdReachedListener(this::fetchStores);
        adapter.setReloadListener(() -> {
            // The reload starts over: the range already requested no longer counts.
            fetchInProgressTo = 0;
            fetchTopOffers();
            fetchStores(0);
        });
        adapter.setStoreImpressionListener(tracker::storeImpression);
        adapter.setStoreClickListener(store -> activityLauncher.storeActivity(store).start());
        // The toggle's disposable joins the shared set, so one still running when the view is
        // destroyed is cleared with it.
        adapter.setFavoriteStoreClickListener(
                store -> disposables.add(storeHelper.toggleStoreFavorite(store, "nearby.storefavorite")));
        adapter.setOfferImpressionListener(tracker::offerImpression);
        adapter.setProductClickListener(product -> activityLauncher.productActivity(product).start());
        adapter.setMoreTopOffersClickListener(() -> activityLauncher.offerListActivityForSingleOffers().start());
        adapter.setMoreStoreOffersClickListener(store -> activityLauncher.offerListActivityForStore(store).start());
        adapter.setBrochureClickListener((brochure, page, preview) ->
                activityLauncher.brochureActivity(brochure, page.getNumber() - 1, preview, getActivity()).start());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, false)) {
            replacePageImpression();
            getArguments().remove(ARG_FINISH_CURRENT_AND_START_NEXT);
        }

        // Item sizing needs the real width, which is only known after layout, so this waits for
        // the first pre-draw with a nonzero measured width and then removes itself, sizing the
        // adapter once per view.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Returning true lets the frame draw while the width is still zero; the listener
                // stays registered and tries again on the next frame.
                if (view.getMeasuredWidth() == 0) return true;
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                adapter.setItemMinimumForParentWidth(view.getMeasuredWidth(), getResources().getDisplayMetrics());
                return true;
            }
        });

        fetchTopOffers();
        fetchStores(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only true from the second resume on: the putBoolean below sets it after the first one,
        // so returning to the screen updates the page impression that the resume started.
        if (requireArguments().getBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, false)) {
            discardPageImpression();
        }
        requireArguments().putBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, true);
    }

    @Override
    public void onDestroyView() {
        // The reset lets the next view request stores from 0 again; clearing the disposables drops
        // in-flight results so they never reach the adapter of a destroyed view.
        fetchInProgressTo = 0;
        disposables.clear();
        super.onDestroyView();
    }

    private void fetchTopOffers() {
        // Asks for the first 8 products by popularity near the last known location; a failure is
        // logged and the adapter gets null instead of a list.
        disposables.add(productUsecase.getProductsWithStore(getLimit(0, TOP_OFFERS_COUNT),
                getGeo(locationManager.getLastLocation()), "popularity")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        topOffers -> adapter.setTopOffers(topOffers),
                        throwable -> {
                            Utils.logThrowable(throwable, "Failed to fetch top offers for nearby startscreen");
                            adapter.setTopOffers(null);
                        }
                ));
    }

    /**
     * Loads one batch of up to 15 nearby stores and, for each, up to 8 popular offers. Example:
     * with fetchInProgressTo at 15, offset 16 gives from 15, which is not below 15, so stores 15
     * to 29 are requested and the mark moves to 30; a later call with offset 0 gives from 0 and
     * returns at once.
     */
    private void fetchStores(int offset) {
        int from;
        if (offset > 0) {
            // start one item earlier so the new batch overlaps the previous one
            from = offset - 1;
        } else {
            from = 0;
        }

        // skip ranges already covered by an earlier fetch
        if (from < fetchInProgressTo) {
            return;
        }
        // Marked before the request starts, so calls arriving while it is in flight are already
        // skipped.
        fetchInProgressTo = from + STORES_BATCH_COUNT;

        // Read once so the store query and every per-store offer query in this batch use the same
        // location.
        final String geo = getGeo(locationManager.getLastLocation());
        // The single result is split into its stores and flatMapSingle runs one offer request per
        // store, so stores reach the adapter in the order their offer requests finish, not
        // necessarily the order of the result.
        disposables.add(storeUsecase.getNearStoresFirstByCompanyWithOffers(geo, getLimit(from, STORES_BATCH_COUNT), runtimeToggles.getHiddenCompanies())
                .flattenAsObservable(StoreResult::getStores)
                .flatMapSingle(store ->
                        offerUsecase.getPopularOffersByStore(store.getId(), getLimit(0, STORE_OFFERS_COUNT), geo)
                                .map(offerResult -> new Pair<>(store, offerResult.getOffers()))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        storeOffer -> adapter.addStore(storeOffer.first, storeOffer.second),
                        throwable -> {
                            Utils.logThrowable(throwable, "Failed to fetch (more) stores for nearby startscreen");
                            // A failure in the store query or in any store's offer query ends the
                            // batch; stores already added stay, and the adapter gets the same call
                            // as on normal completion.
                            adapter.noMoreStores();
                        },
                        () -> adapter.noMoreStores()
                )
        );
    }

    private void replacePageImpression() {
        pageImpressionManager.startPageImpression(requireActivity());
    }

    private void discardPageImpression() {
        pageImpressionManager.updatePageImpression(requireActivity(), null, null, null);
    }
}
