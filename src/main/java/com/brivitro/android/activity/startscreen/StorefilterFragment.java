/*
 * Start-screen tab for the user's favorite stores. A horizontal slider of store tiles sits on top,
 * and beneath it a ViewPager of per-store content pages, with page 0 set aside for the edit page.
 * The fragment implements the presenter's View interface: the presenter pushes store lists,
 * offers, loading and failure states and selections, which are passed on to the slider and content
 * adapters, while setPresenter routes their clicks back to the presenter. Favorite stores arrive
 * through a FavoriteStoresViewModel whose LiveData feeds setStores, and an empty list detaches the
 * presenter and shows a fallback with the add button. It also records page impressions, shows a
 * one-time daily push-limit onboarding sheet, and keeps edit mode across recreation.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.R;
import com.brivitro.android.activity.FavoriteStoreActivity;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.databinding.FragmentStorefilterBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.popup.DailyAutoPushLimitOnBoardingSheet;
import com.brivitro.android.slider.SliderSnapHelper;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.StoreListFragmentViewModel;
import com.brivitro.android.view_models.ViewModelFactory;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.NotificationRepository;
import com.sybelix.use_case.StoreUseCase;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class StorefilterFragment extends Fragment implements StorefilterPresenter.View {
    public final static String TAG = "TAG_STOREFILTER_FRAGMENT";

    /**
     * When true at view creation, the page impression is replaced once and the flag is removed, so
     * later view recreations do not replace it again.
     */
    public static final String ARG_FINISH_CURRENT_AND_START_NEXT = "ARG_FINISH_CURRENT_AND_START_NEXT";
    /**
     * newInstance sets this to false, and onResume sets it to true after checking it. The first
     * resume therefore skips discarding the impression, and every later resume does it.
     */
    public static final String ARG_DISCARD_CURRENT_AND_START_NEXT = "ARG_DISCARD_CURRENT_AND_START_NEXT";

    private static final String STATE_STOREFILTER_EDIT_MODE = "storefilter_edit_mode";
    /**
     * ViewPager index of the edit page; store pages start right after it, at index 1.
     */
    private static final int EDIT_POSITION = 0;

    @Inject
    FavoritesManager favoritesManager;
    @Inject
    FavoriteStoreListAdapter favoriteStoreListAdapter;
    @Inject
    StorefilterPresenterFactory storefilterPresenterFactory;
    /**
     * Created in onViewCreated; before that it is null, which isInEditMode guards against.
     */
    private StorefilterPresenter storefilterPresenter;
    private StorefilterAdapter sliderAdapter;
    private StorefilterContentAdapter contentAdapter;

    private View favoritesFallback;
    private ProgressBar progressBar;
    private RecyclerView stores;
    private ViewPager contents;
    private FloatingActionButton fab;

    @Inject
    LocationManager locationManager;
    @Inject
    @Named("userUUID")
    String userUuid;
    @Inject
    Settings settings;
    @Inject
    Toaster toaster;
    @Inject
    StoreUseCase storeUsecase;
    @Inject
    ActivityLauncher activityLauncher;
    @Inject
    StorefilterContentAdapterFactory contentAdapterFactory;
    @Inject
    NotificationRepository notificationRepository;
    @Inject
    RuntimeToggles runtimeToggles;
    @Inject
    Tracker tracker;
    private StoreListFragmentViewModel storeListFragmentViewModel;
    @Inject
    PageImpressionManager pageImpressionManager;
    @Inject StorefilterContentAdapterFactory storefilterContentAdapterFactory;

    /**
     * The host activity, or null when the host is FavoriteStoreActivity.
     */
    private TabView.OnContentChangeListener contentChangeListener;
    /**
     * Only the restored value used to create the presenter; the live edit state is read from the
     * presenter.
     */
    private boolean storefilterInEditMode;
    private FragmentStorefilterBinding binding;

    public static StorefilterFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, true);
        args.putBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, false);
        StorefilterFragment fragment = new StorefilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Injection runs in onAttach so that all injected fields are set before onCreate and view
        // creation use them.
        AndroidSupportInjection.inject(this);

        if (context instanceof FavoriteStoreActivity)
            return;

        // Any host other than FavoriteStoreActivity must implement
        // TabView.OnContentChangeListener, or this cast throws ClassCastException.
        contentChangeListener = (TabView.OnContentChangeListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, or no saved flag, the fragment starts outside edit mode.
        storefilterInEditMode = savedInstanceState != null &&
                savedInstanceState.getBoolean(STATE_STOREFILTER_EDIT_MODE, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept until onDestroyView clears it.
        binding = FragmentStorefilterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        favoritesFallback = binding.storefilterFallbackView.favoritesFallback;
        stores = binding.stores;
        contents = binding.storeOffers;
        progressBar = binding.progress;
        // View model scoped to this fragment, used for saving the daily auto-push limit.
        storeListFragmentViewModel = new ViewModelProvider(
                this,
                new StoreListFragmentViewModel.ViewModelFactory(
                        new StoreListFragmentViewModel(
                                notificationRepository,
                                userUuid,
                                settings
                        )
                )
        ).get(StoreListFragmentViewModel.class);

        // The spinner stays up until the first store list reaches setStores.
        progressBar.setVisibility(View.VISIBLE);

        favoriteStoreListAdapter.setStoreClickListener(store -> activityLauncher.storeActivity(store).start());
        favoriteStoreListAdapter.setStoreImpressionListener(tracker::storeImpression);

        // The presenter must exist before replacePageImpression runs, since that method reads its
        // edit mode.
        storefilterPresenter = storefilterPresenterFactory.create(storefilterInEditMode,
                favoriteStoreListAdapter);
        if (getArguments() != null && getArguments().getBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, false)) {
            replacePageImpression();
            getArguments().remove(ARG_FINISH_CURRENT_AND_START_NEXT);
        }

        // The reload callback goes straight to the presenter; the click listeners are attached
        // later in setPresenter.
        contentAdapter = contentAdapterFactory.create(
                favoriteStoreListAdapter,
                tracker::offerImpression,
                storefilterPresenter::onReloadStoreContent);

        // On each edit-mode toggle, the host is told which content is showing and the page
        // impression is recorded again.
        storefilterPresenter.setEditModeToggleListener(editMode -> {
            if (contentChangeListener != null) {
                if (editMode) {
                    contentChangeListener.onContentChanged(TabView.CONTENT_STOREFILTER_EDIT_MODE);
                } else {
                    contentChangeListener.onContentChanged(TabView.CONTENT_STOREFILTER);
                }
            }
            replacePageImpression();
        });

        // The floating button belongs to the activity's layout. This fragment sets its icon and
        // makes it open the store list, and shows it here only if the fallback is already visible.
        fab = Utils.findFAB(requireActivity().findViewById(android.R.id.content));
        fab.setImageResource(R.drawable.ic_add_24dp);
        fab.setOnClickListener(Debounce.debounce(v -> startStoreListActivity()));
        if (isFavoritesFallbackVisible()) fab.setVisibility(View.VISIBLE);

        SliderSnapHelper.setupRecyclerViewAsSlider(stores);
        sliderAdapter = new StorefilterAdapter();
        // Both adapters are set before the presenter is attached, because setPresenter writes
        // listeners into them.
        stores.setAdapter(sliderAdapter);
        contents.setAdapter(contentAdapter);

        storefilterPresenter.attachView(this);
        // Starts observing favorite stores only after the presenter is attached.
        initFavoriteStoresViewModel();

        if (checkToShowAutoPushOnboarding()) {
            showOnboarding();
        }
    }

    /**
     * All four checks must pass: the feature toggle is on, the sheet has not been shown yet, the
     * app allows notifications and the system has notifications enabled.
     */
    private boolean checkToShowAutoPushOnboarding() {
        if (!runtimeToggles.hasDailyAutoPushLimit()) {
            return false;
        } else if (settings.getBoolean("DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN")) {
            return false;
        } else if (!settings.isAllowingNotifications()) {
            return false;
        } else if (!Utils.isSystemNotificationEnabled(getContext())) {
            return false;
        } else {
            return true;
        }
    }

    private void showOnboarding() {
        // The shown flag is stored before the sheet appears, so it shows at most once even if the
        // user dismisses it.
        settings.setBoolean("DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN", true);
        final String previousLimit = settings.getString("PREFERRED_DAILY_AUTO_PUSH_LIMIT");
        final DailyAutoPushLimitOnBoardingSheet sheet = new DailyAutoPushLimitOnBoardingSheet(
                previousLimit,
                getActivity(),
                newPushLimit -> {
                    // The sheet takes Kotlin function types, so each callback returns Unit; the
                    // second callback does nothing.
                    onSaveDailyAutoPushLimit(previousLimit, newPushLimit);
                    return kotlin.Unit.INSTANCE;
                },
                () -> kotlin.Unit.INSTANCE
        );
        sheet.show();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the presenter's current edit mode, which onCreate reads back.
        outState.putBoolean(STATE_STOREFILTER_EDIT_MODE, isInEditMode());
    }

    private void onSaveDailyAutoPushLimit(final String previous, final String target) {
        storeListFragmentViewModel.updateDailyAutoPushLimit(
                target,
                previous,
                () -> {
                    // The network-failure toast only appears while the activity is still alive.
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        toaster.showLong(R.string.notification_network_failure);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        );
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();

        Utils.updateAppConfiguration(getContext());

        // The discard step runs only from the second resume on, because the flag is set to true
        // right after this check.
        if (requireArguments().getBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, false)) {
            discardPageImpression();
        }
        requireArguments().putBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, true);

        // The button shows in edit mode or while the empty-favorites fallback is visible.
        if (fab != null && isInEditMode()) {
            fab.setVisibility(View.VISIBLE);
        }

        if (isFavoritesFallbackVisible() && fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the binding is dropped, so it no longer drives views
        // that are going away.
        storefilterPresenter.detachView();
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void setPresenter(@Nullable StorefilterPresenter presenter) {
        // A null presenter clears every listener, so the adapters keep no reference to an old
        // presenter.
        if (presenter != null) {
            sliderAdapter.setEditModeSelectedListener(presenter::onEditModeSelected);
            sliderAdapter.setStoreSelectedListener(presenter::onStoreSelected);

            contentAdapter.setStoreClickListener(presenter::onStoreClick);
            contentAdapter.setBrochureClickListener(presenter::onBrochureClick);
            contentAdapter.setSingleOfferClickListener(presenter::onSingleOfferClick);
            contentAdapter.setMoreSingleOffersClickListener(presenter::onMoreSingleOffersClick);
            contentAdapter.setMoreBrochuresClickListener(presenter::onMoreBrochuresClick);
        } else {
            sliderAdapter.setEditModeSelectedListener(null);
            sliderAdapter.setStoreSelectedListener(null);

            contentAdapter.setStoreClickListener(null);
            contentAdapter.setBrochureClickListener(null);
            contentAdapter.setSingleOfferClickListener(null);
            contentAdapter.setMoreSingleOffersClickListener(null);
            contentAdapter.setMoreBrochuresClickListener(null);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setStores(@NonNull List<Store> stores) {
        // The first result, empty or not, ends the initial loading spinner.
        progressBar.setVisibility(View.GONE);

        sliderAdapter.setStores(stores);
        contentAdapter.setStores(stores);

        // With no favorites, the presenter is detached and the fallback with the add button
        // replaces the slider and the pages.
        if (stores.isEmpty()) {
            if (storefilterPresenter != null) {
                storefilterPresenter.detachView();
            }

            if (fab != null) fab.setVisibility(View.VISIBLE);
            favoritesFallback.setVisibility(View.VISIBLE);
            this.stores.setVisibility(View.GONE);
            contents.setVisibility(View.GONE);
        } else {
            // Attach view again.
            storefilterPresenter.attachView(this);

            if (fab != null) fab.setVisibility(storefilterPresenter.isInEditMode() ? View.VISIBLE : View.GONE);
            favoritesFallback.setVisibility(View.GONE);
            this.stores.setVisibility(View.VISIBLE);
            contents.setVisibility(View.VISIBLE);

            // The presenter gets the stores only after the slider and pages are visible again.
            storefilterPresenter.setStores(stores);
        }
    }

    @Override
    public void setBrochures(@NonNull Store store, @NonNull OfferList brochures) {
        contentAdapter.setBrochures(store, brochures);
    }

    @Override
    public void setSingleOffers(@NonNull Store store, @NonNull OfferList offers) {
        contentAdapter.setSingleOffers(store, offers);
    }

    @Override
    public void showNoOffersHint(@NonNull Store store) {
        contentAdapter.showNoOffersHint(store);
    }

    @Override
    public void showStoreContentLoading(@NonNull Store store) {
        contentAdapter.setLoading(store);
    }

    @Override
    public void showStoreContentLoadFailure(@NonNull Store store) {
        contentAdapter.showLoadFailure(store);
    }

    @Override
    public void setStoreNewOfferCount(final long storeId, final long newOfferCount) {
        sliderAdapter.setNewOfferCount(storeId, newOfferCount);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void selectStore(@NonNull Store store) {
        // Each adapter is asked for the store's position in its own list.
        contents.setCurrentItem(contentAdapter.getStorePosition(store));
        sliderAdapter.setActiveStore(store);
        stores.scrollToPosition(sliderAdapter.getStorePosition(store));
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Store selectFirstStore() {
        // The first store page is the one right after the edit page: content page 1 and slider
        // tile 0.
        contents.setCurrentItem(EDIT_POSITION + 1);
        int firstStorePosition = 0;
        sliderAdapter.setActiveStore(firstStorePosition);
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
        return sliderAdapter.getStore(firstStorePosition);
    }

    /**
     * Returns the store that was active before the edit tile took over.
     */
    @Override
    public Store enableEditMode(boolean editMode) {
        // Remember active store before edit mode is set.
        Store previouslyActiveStore = sliderAdapter.getActiveStore();
        // Highlight edit tile.
        sliderAdapter.setEditActive();
        // Scroll to edit page.
        contents.setCurrentItem(EDIT_POSITION);
        if (editMode && fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
        return previouslyActiveStore;
    }

    @Override
    public void showStore(@NonNull Store store) {
        activityLauncher.storeActivity(store).start();
    }

    @Override
    public void showBrochure(@NonNull Brochure brochure, @NonNull Brochure.PageList.Page page, @Nullable SharedBrochurePreview brochurePreview) {
        // Page numbers count from 1 and the launcher takes a 0-based index, so page 3 opens at
        // index 2.
        activityLauncher.brochureActivity(brochure, page.getNumber() - 1, brochurePreview, getActivity(), true).start();
    }

    @Override
    public void showSingleOffer(@NonNull Product product) {
        activityLauncher.productActivity(product).start();
    }

    @Override
    public void showMoreBrochures(@NonNull Store store) {
        activityLauncher.offerListActivityForNewStoreBrochures(store).start();
    }

    @Override
    public void showMoreSingleOffers(@NonNull Store store) {
        activityLauncher.offerListActivityForNewStoreSingleOffers(store).start();
    }

    public boolean isInEditMode() {
        // Returns false until the presenter exists.
        return storefilterPresenter != null && storefilterPresenter.isInEditMode();
    }

    private boolean isFavoritesFallbackVisible() {
        // The fallback's visibility serves as the flag for an empty favorites list.
        return favoritesFallback.getVisibility() == View.VISIBLE;
    }

    private void initFavoriteStoresViewModel() {
        FavoriteStoresViewModel viewModel = new ViewModelProvider(this,
                new ViewModelFactory(
                        new FavoriteStoresViewModel(storeUsecase, toaster, favoritesManager))
        ).get(FavoriteStoresViewModel.class);

        // Loads only when the LiveData has no value yet, so a retained view model is not reloaded
        // when the view is recreated.
        if (viewModel.getStores().getValue() == null) {
            viewModel.loadStores(locationManager);
        }

        // Observed with the view's lifecycle, so updates stop after onDestroyView.
        viewModel.getStores().observe(getViewLifecycleOwner(), this::setStores);
    }

    private void replacePageImpression() {
        if (storefilterPresenter.isInEditMode()) {
            pageImpressionManager.replacePageImpression(requireActivity(), "STARTSCREENFAVORITES", null, null);
        } else {
            pageImpressionManager.replacePageImpression(requireActivity(), "STARTSCREENFAVORITES", null, null);
        }
    }

    private void discardPageImpression() {
        // In edit mode the impression is replaced; otherwise the current one is updated.
        if (storefilterPresenter.isInEditMode()) {
            pageImpressionManager.replacePageImpression(requireActivity(), "STARTSCREENFAVORITES", null, null);
        } else {
            pageImpressionManager.updatePageImpression(requireActivity(), "STARTSCREENFAVORITES", null, null);
        }
    }

    private void startStoreListActivity() {
        // Opened from the floating button to add stores to the favorites.
        activityLauncher.storeListActivity().start();
    }
}
