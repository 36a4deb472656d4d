/*
 * Shows one tab of the brochure stream, either popular or new brochures, as a staggered grid whose
 * adapter is set up from runtime toggles. Injection fills the fields in onAttach. onCreate reads
 * the tab type and builds the optional bookmark controller and animated-brochure manager, and
 * onCreateView hands both to a fresh adapter. onViewCreated then gets a BrochureViewModel keyed
 * per tab, and the first offer list it emits sets up paging, ad banners and the for-you and
 * top-deal sections on the adapter. Scroll events start the animation of the first animated
 * brochure that lies fully on screen, and slider visibility is tracked per slider index.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.activity.OfferListActivity;
import com.brivitro.android.activity.SliderState;
import com.brivitro.android.brochure.NextBrochureModel;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.notifications.NotificationsReminder;
import com.brivitro.android.offers.BrochureFavoritesBookmarkController;
import com.brivitro.android.offers.BrochureViewModel;
import com.brivitro.android.offers.OffersBaseViewModel;
import com.brivitro.android.offers.OffersGridView;
import com.brivitro.android.offers.OffersGridViewPresenter;
import com.brivitro.android.slider.ForYouSectionOffersSliderPresenterFactory;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.ViewModelFactory;
import com.sybelix.entity.OfferList;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.NextBrochureUtils;
import com.sybelix.misc.utils.ViewUtils;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.use_case.BrochureUseCase;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Unit;

import javax.inject.Inject;

public class BrochurestreamTabFragment extends Fragment implements OnSliderStateUpdateListener {
    public static final String TAG_NEW_PAGE = "TAG_NEW_PAGE";
    public static final String TAG_POPULAR_PAGE = "TAG_POPULAR_PAGE";
    private static final String ARG_VIEW_TYPE = "ARG_VIEW_TYPE";
    /**
     * The popular and new tabs use different keys, so a view model stored for one tab is never
     * returned for the other.
     */
    private static final String BROCHURESTREAM_POPULAR_VIEWMODEL_KEY =
            "6";
    private static final String BROCHURESTREAM_NEW_VIEWMODEL_KEY = "7";

    // 0 = popular brochures, 1 = new brochures
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
    }

    /**
     * Set only in onCreate from the arguments, and compared below with
     * BrochurestreamFragment.POPULAR_PAGE or NEW_PAGE. Any other value makes loadOffers return
     * early and dfpBannerAdUnitIds return an empty array.
     */
    private @ViewType
    int viewType;

    @Inject Tracker tracker;
    @Inject RuntimeToggles runtimeToggles;
    @Inject @SuppressWarnings("WeakerAccess")
    Toggles toggles;
    @Inject AdPresenterFactory adPresenterFactory;
    @Inject LocationManager locationManager;

    @Inject @SuppressWarnings("WeakerAccess")
    BrochureUseCase brochureUsecase;

    private OffersGridView offersGridView;
    @Inject @SuppressWarnings("WeakerAccess")
    Toaster toaster;
    private BrochurestreamAdapter adapter;
    @Inject NotificationsReminder notificationsReminder;

    @Inject FavoritesManager favoritesManager;

    @Inject ForYouSectionOffersSliderPresenterFactory forYouSectionOffersSliderPresenterFactory;

    @Inject @SuppressWarnings("WeakerAccess")
    TopDealSectionPresenterFactory topDealSectionPresenterFactory;

    @Inject @SuppressWarnings("WeakerAccess")
    ActivityLauncher activityLauncher;

    /**
     * Null unless the favorite-store-and-bookmark toggle is on; the adapter receives it either
     * way.
     */
    private BrochureFavoritesBookmarkController brochureFavoritesBookmarkController;

    /**
     * Null unless the animated-brochure toggle is on. A null value skips the scroll listener and
     * the start and stop calls in onResume and onPause, and it leaves getBrochurePagesCount at
     * {1}.
     */
    private AnimatedBrochureManager animatedBrochureManager;

    /**
     * Visibility state for each slider, keyed by the index passed to onSliderStateUpdate; an entry
     * is created on the first update and never removed here.
     */
    private final SparseArray<SliderState> sliderStates = new SparseArray<>();

    /**
     * Holds the load-more subscriptions made in initAdapter, so onDestroyView can cancel them
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject ShoppingListManager shoppingListManager;

    @Inject Settings settings;

    /**
     * The tab type goes into the arguments bundle, which survives the system recreating the
     * fragment. onCreate reads it back, and requireArguments there throws if the fragment was
     * built without this factory.
     */
    public static BrochurestreamTabFragment newInstance(@ViewType int viewType) {
        Bundle args = new Bundle();
        BrochurestreamTabFragment brochurestreamTabFragment = new BrochurestreamTabFragment();
        args.putInt(ARG_VIEW_TYPE, viewType);
        brochurestreamTabFragment.setArguments(args);
        return brochurestreamTabFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here, before onCreate, because onCreate already reads runtimeToggles and
        // the managers the controller needs.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewType = requireArguments().getInt(ARG_VIEW_TYPE);
        // Both helpers run before onCreateView, which passes their results to the adapter;
        // building them later would hand the adapter nulls.
        setUpBrochureFavoritesBookmarkController();
        setUpAnimatedBrochureManager();
    }

    private void setUpAnimatedBrochureManager() {
        if (!runtimeToggles.getAbHasAnimatedBrochure()) return;
        // The manager takes a Kotlin function, hence the Unit.INSTANCE return; each click records
        // one user event.
        animatedBrochureManager = new AnimatedBrochureManager(
                () -> {
                    tracker.userAppEvent("startscreen.animatedbrochure.click", "state", "click");
                    return Unit.INSTANCE;
                });
    }

    private void setUpBrochureFavoritesBookmarkController() {
        boolean abHasFavoriteStoreAndBookmark = runtimeToggles.hasFavoriteStoreAndBookmark();
        if (!abHasFavoriteStoreAndBookmark) {
            return;
        }
        // When the controller reports a change, the whole list is redrawn through updateAdapter,
        // which ignores the call while no adapter exists.
        brochureFavoritesBookmarkController = new BrochureFavoritesBookmarkController(
                shoppingListManager, favoritesManager, locationManager, tracker, settings, toaster,
                () -> {
                    updateAdapter();
                    return Unit.INSTANCE;
                });
        // Registering on the fragment lifecycle lets the controller receive lifecycle events with
        // no further calls from this class.
        getLifecycle().addObserver(brochureFavoritesBookmarkController);
    }

    private void updateAdapter() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new grid and adapter are built each time the view is created, so hasOffers starts
        // false again and setOffers sets up the new adapter.
        offersGridView = new OffersGridView(getContext());

        adapter = new BrochurestreamAdapter();
        adapter.hasGalraTra(runtimeToggles.hasGalraTra());
        adapter.hasTaggedBrochures(runtimeToggles.hasTaggedBrochures());
        adapter.hasFavoriteStoreAndBookmark(runtimeToggles.hasFavoriteStoreAndBookmark());
        adapter.setBrochureFavoritesBookmarkController(brochureFavoritesBookmarkController);
        adapter.setNotificationsReminder(notificationsReminder);
        adapter.setAnimatedBrochureManager(animatedBrochureManager);

        offersGridView.setUseStaggeredGrid(true);
        // This needs offersGridView, so it must come after the grid is created above.
        setOnScrollChangeListener();
        adapter.setSliderStateUpdateListener(this);
        offersGridView.setOfferAdapter(adapter);

        // Only the popular tab shows the hero banner, so the new tab never uses
        // adPresenterFactory.
        if (viewType == BrochurestreamFragment.POPULAR_PAGE) {
            adapter.showHeroBanner(adPresenterFactory);
        }
        return offersGridView;
    }

    /**
     * Returns the top edge of the area that counts as visible: the window top-bar height when
     * headerBar is true, otherwise the status-bar height, plus the dp_64 margin in pixels. For
     * example, an 80 px bar and a 168 px margin give 248.
     */
    private int getTopHeight(boolean headerBar) {
        // Height of the top bar (or only the status bar) plus an extra margin
        int viewToAddHeightToToMakeSureTheSlidersAreFullyOneScreen = (int) getResources().getDimension(R.dimen.dp_64);

        int statusbarHeight = headerBar ?
                ViewUtils.INSTANCE.getWindowTopBarHeight(getContext()) :
                CommonUtils.getStatusbarHeight(getResources());
        return statusbarHeight + viewToAddHeightToToMakeSureTheSlidersAreFullyOneScreen;
    }

    private void setOnScrollChangeListener() {
        // Scroll tracking only serves the animated-brochure feature, so without the manager no
        // listener is set.
        if (animatedBrochureManager == null) return;

        RecyclerView recyclerView = offersGridView.getRecyclerView();

        // The listener passes the previous vertical scroll value, oldY, on as scrollY.
        recyclerView.setOnScrollChangeListener(
                (scrollView, x, y, oldX, oldY) -> trackFirstCompletelyVisibleBrochure(oldY, recyclerView));
    }

    /**
     * Walks the attached children in layout order. It starts the animation of the first animated
     * brochure whose top and bottom both fall between getTopHeight and the screen bottom minus the
     * dp_56 toolbar height; the break skips any later match. Example: a 2000 px screen, a 147 px
     * toolbar and a top of 248 give the band 248 to 1853. A child at 300 with height 500 (bottom
     * 800) qualifies, while one at 1600 with height 400 does not.
     */
    private void trackFirstCompletelyVisibleBrochure(int scrollY, RecyclerView recyclerView) {
        int itemCount = recyclerView.getChildCount();
        int[] screenCoordinates = new int[2];
        for (int i = 0; i < itemCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
            if (vh instanceof BrochurestreamAdapter.AnimatedBrochureViewHolder) {
                BrochurestreamAdapter.AnimatedBrochureViewHolder drawViewHolder =
                        (BrochurestreamAdapter.AnimatedBrochureViewHolder) vh;
                // Holders whose animation isn't supported are skipped and don't end the search.
                if (!drawViewHolder.animationSupported()) continue;

                child.getLocationOnScreen(screenCoordinates);
                float top = screenCoordinates[1];
                float bottom = top + child.getHeight();

                Point screen = ViewUtils.INSTANCE.getScreenSize(requireContext());
                // A positive scroll value selects the top-bar height; zero or a negative value
                // uses only the status bar.
                boolean scrollingDown = scrollY > 0;
                Rect topOfWindow = new Rect(0, getTopHeight(scrollingDown), screen.x, screen.y);

                int toolbarHeight = (int) getResources().getDimension(R.dimen.dp_56);

                int restrictedBottom = topOfWindow.bottom - toolbarHeight;
                boolean topFullyInView = top >= topOfWindow.top && top <= restrictedBottom;
                boolean bottomFullyInView = bottom > topOfWindow.top && bottom <= restrictedBottom;

                if (topFullyInView && bottomFullyInView) {
                    startAnimation(recyclerView, drawViewHolder);
                    break;
                }
            }
        }
    }

    private void startAnimation(
            RecyclerView recyclerView, BrochurestreamAdapter.AnimatedBrochureViewHolder drawViewHolder) {
        // Posting defers the start until the current scroll callback returns, and runs it on the
        // RecyclerView's UI thread.
        recyclerView.post(() -> drawViewHolder.startAnimation());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loading starts here because the observer is bound to getViewLifecycleOwner, which only
        // exists once the view does.
        loadOffers();
    }

    /**
     * An unknown tab yields an empty array, which initAdapter treats as having no banners.
     */
    private @ArrayRes
    int[] dfpBannerAdUnitIds() {
        switch (viewType) {
            case BrochurestreamFragment.POPULAR_PAGE:
                return OfferListActivity.DFP_BANNERS_POPULAR_BROCHURES;
            case BrochurestreamFragment.NEW_PAGE:
                return OfferListActivity.DFP_BANNERS_NEW_BROCHURES;
            default:
                return new int[]{};
        }
    }

    /**
     * Only the first offer list that reaches an empty grid sets up the adapter and fills the grid.
     * While the grid has offers, later emissions are ignored, and further pages arrive through the
     * load-more listener instead.
     */
    public void setOffers(OffersBaseViewModel viewModel, OfferList offers) {
        if (!offersGridView.hasOffers()) {
            initAdapter(viewModel, adapter, dfpBannerAdUnitIds());
            offersGridView.setOffers(offers);
            // The next-brochure model uses the same sort key that loadOffers chose for this tab.
            if (NextBrochureUtils.hasNextBrochure(runtimeToggles)) {
                offersGridView.setNextBrochureModal(
                        new NextBrochureModel(0, viewType == BrochurestreamFragment.NEW_PAGE ? "visible_from" : "popularity"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The animation runs only while the fragment is resumed, paired with stopAnimation in
        // onPause.
        if (animatedBrochureManager == null) return;
        animatedBrochureManager.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (animatedBrochureManager == null) return;
        animatedBrochureManager.stopAnimation();
    }

    @Override
    public void onDestroyView() {
        // clear cancels pending load-more requests, so their callbacks can't touch an adapter
        // whose view is gone, and it leaves the composite usable for the next view.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * The array passed to BrochureViewModel is {1, 2} when the animated-brochure manager exists
     * and {1} when it doesn't.
     */
    private int[] getBrochurePagesCount() {
        int[] brochurePages;
        if (animatedBrochureManager != null) {
            brochurePages = new int[]{1,2};
        } else {
            brochurePages = new int[]{1};
        }
        return brochurePages;
    }

    private void loadOffers() {
        String brochureSort;
        String brochurestreamViewModelKey;
        // The tab type picks both the sort key and the view model key; any other value returns
        // before a view model is built.
        switch (viewType) {
            case BrochurestreamFragment.POPULAR_PAGE:
                brochureSort = "popularity";
                brochurestreamViewModelKey = BROCHURESTREAM_POPULAR_VIEWMODEL_KEY;
                break;
            case BrochurestreamFragment.NEW_PAGE:
                brochureSort = "visible_from";
                brochurestreamViewModelKey = BROCHURESTREAM_NEW_VIEWMODEL_KEY;
                break;
            default:
                return;
        }

        // ViewModelProvider returns the view model already stored under this key and consults the
        // factory only when none is stored. The BrochureViewModel built inline is therefore
        // created on every call, but it is only reachable through the factory.
        final BrochureViewModel brochureViewModel = new ViewModelProvider(this,
                new ViewModelFactory(new BrochureViewModel(brochureUsecase, locationManager, null,
                        brochureSort, null, getBrochurePagesCount())))
                .get(brochurestreamViewModelKey, BrochureViewModel.class);
        // This runs on every view creation, including when an existing view model was returned.
        brochureViewModel.loadOffers();

        // The observer is tied to the view lifecycle, so it stops with onDestroyView, and a
        // recreated view registers a new one.
        brochureViewModel.getOffersList().observe(getViewLifecycleOwner(), offers -> {
            new OffersGridViewPresenter().attachView(offersGridView);
            setOffers(brochureViewModel, offers);
        });
    }

    private void initAdapter(OffersBaseViewModel viewModel, final BrochurestreamAdapter offersAdapter,
                             @Nullable @ArrayRes int[] dfpBannerAdUnitIds) {
        // Each threshold callback starts a next-page request and appends its results on the main
        // thread; a failure is logged and reported to the user through the toaster.
        offersAdapter.setLoadMoreThresholdReachedListener(offset -> disposables.add(viewModel.loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(offersAdapter::addOffers,
                        e -> {
                            Utils.logThrowable(e, "Failed to fetch more offers");
                            toaster.informUserOfRequestError(e);
                        })));
        offersAdapter.setOfferImpressionListener(tracker::offerImpression);
        // The for-you section starts at the index equal to the span count, and headerAdCount,
        // later passed into the top-deal settings, starts at the same value. With a span count of
        // 2 and banners on, both become 3; with banners off, both stay 2.
        offersAdapter.setForYouSectionPosition(offersAdapter.getSpanCount());

        int headerAdCount = offersAdapter.getSpanCount();

        // Banners need the toggle and at least one ad unit id; the length check covers the empty
        // array returned for an unknown tab.
        boolean showDfpBanners = runtimeToggles.hasDfpBanners()
                && dfpBannerAdUnitIds != null && dfpBannerAdUnitIds.length > 0;

        if (showDfpBanners) {
            offersAdapter.setForYouSectionPosition(offersAdapter.getSpanCount()
                    + 1);
            headerAdCount++;
            setDfpBannerAdUnits(dfpBannerAdUnitIds);
        }

        setUpForYouSectionIfApplicable(offersAdapter);

        setUpTopDealSection(offersAdapter, headerAdCount);
    }

    /**
     * Resolves each resource id to its string, keeping the order, and passes the result to the
     * fragment's adapter field.
     */
    private void setDfpBannerAdUnits(@ArrayRes int[] dfpBannerAdUnitIds) {
        String[] dfpBanners = new String[dfpBannerAdUnitIds.length];
        for (int i = 0; i < dfpBannerAdUnitIds.length; i++) {
            dfpBanners[i] = getString(dfpBannerAdUnitIds[i]);
        }
        adapter.setDfpBannerAdUnits(dfpBanners);
    }

    private void setUpForYouSectionIfApplicable(BrochurestreamAdapter offersAdapter) {
        boolean forYouSection = runtimeToggles.hasForYouSection();
        // Only the popular tab with the toggle on gets the for-you section, and each call creates
        // a new presenter from the factory.
        if (viewType == BrochurestreamFragment.POPULAR_PAGE && forYouSection) {
            offersAdapter.enableForYouSection();
            offersAdapter
                    .setForYouSectionOffersSliderPresenter(forYouSectionOffersSliderPresenterFactory.create());
        }
    }

    private void setUpTopDealSection(BrochurestreamAdapter offersAdapter, int headerAdCount) {
        boolean abHasTopDealsSection = runtimeToggles.hasTopDealSection();
        // As with the for-you section, this applies to the popular tab only; the settings receive
        // the header item count computed in initAdapter.
        if (viewType == BrochurestreamFragment.POPULAR_PAGE && abHasTopDealsSection) {
            offersAdapter.setTopDealSectionSetting(
                    new TopDealSectionSettings(true, headerAdCount, topDealSectionPresenterFactory.create()));
        }
    }

    @Override
    public void onSliderStateUpdate(int index, Rect windowVisibleDisplayFrame, View view,
                                    RuntimeToggles.NewStartScreen newStartScreenToggle) {
        // Nothing is tracked while the new-start-screen toggle equals the value of its DISABLED
        // entry.
        if (runtimeToggles.getAbHasNewStartscreen()
                .equals(RuntimeToggles.NewStartScreen.DISABLED.getValue())) return;
        SliderState sliderState = sliderStates.get(index);

        // State is kept per slider index across calls, so each update builds on that slider's
        // earlier state; a slider seen for the first time gets a new SliderState.
        if (sliderState == null) sliderState = new SliderState();
        sliderState.update(windowVisibleDisplayFrame, view);
        sliderStates.put(index, sliderState);
        // Once the state reports the slider fully in view, one system event is logged for the
        // for-you or top-deal slider; other toggle values log nothing.
        if (sliderState.getFullyEnteredView()) {
            switch (newStartScreenToggle) {
                case FOR_YOU:
                    tracker.systemAppEvent("startscreen.foryouslider.show");
                    break;
                case TOP_DEALS:
                    tracker.systemAppEvent("startscreen.topdealslider.show");
                    break;
                default:
                //do nothing
            }
        }
    }
}
