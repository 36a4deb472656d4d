/*
 * Shows stores in four filter tabs, optionally narrowed to one industry. The activity reads its
 * intent extras. When an industry id is given, it first looks the industry up off the main thread,
 * puts the result into the same Bundle under "industry", and only then installs StoreListFragment
 * with that Bundle as its arguments. The fragment builds a ViewPager of StoreListTab pages, sets
 * the action bar title and subtitle, and reports tab clicks and screen views. Each tab chooses a
 * view model by its filter, shows the first page through a StoresPresenter, and signals the
 * progress bar and loads further pages as the grid scrolls toward its end.
 */
package com.brivitro.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;
import com.brivitro.android.adapter.BaseStoreAdapter;
import com.brivitro.android.adapter.ListTab;
import com.brivitro.android.adapter.ListTabAdapter;
import com.brivitro.android.adapter.StoreAdapter;
import com.brivitro.android.adapter.StoreFilter;
import com.brivitro.android.databinding.FragmentStoresTabBinding;
import com.brivitro.android.databinding.FragmentViewPagerBinding;
import com.brivitro.android.misc.SuccessOrToastCallback;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.PopularStoresViewModel;
import com.brivitro.android.store.StoreBaseViewModel;
import com.brivitro.android.store.StoresNearByViewModel;
import com.brivitro.android.store.StoresNowOpenViewModel;
import com.brivitro.android.store.StoresPresenter;
import com.brivitro.android.store.StoresPresenterFactory;
import com.brivitro.android.store.StoresWithOffersViewModel;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.view_models.ViewModelFactory;
import com.brivitro.android.widget.OnTabSelectedListenerAdapter;
import com.sybelix.entity.Industry;
import com.sybelix.entity.Store;
import com.sybelix.entity.StoreList;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.StoreUseCase;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class StoreListActivity extends SimpleActivity {
    /**
     * Read as a long extra. When it is present, the industry is fetched before any content is set.
     */
    public static final String ARG_INDUSTRY_ID = "industry_id";
    /**
     * Same string as StoreListFragment.ARG_INDUSTRY, so the Industry that onCreate puts into the
     * Bundle is the one the fragment and its tabs read back.
     */
    public static final String ARG_INDUSTRY = "industry";

    @Inject
    IndustryUseCase industryUsecase;

    @Inject
    Toaster toaster;

    /**
     * Holds the industry lookup so that onDestroy can cancel it before its callback touches a
     * destroyed activity.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate so that industryUsecase, toaster and the
        // inherited fields are set before any base-class or restored-fragment code uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // On recreation with a restored list fragment nothing is rebuilt and no industry lookup is
        // repeated. Otherwise content is set up as on a fresh start.
        if (savedInstanceState != null && hasStoreListFragment()) {
            // The FragmentManager has already re-added the old fragment with its saved arguments,
            // so building another here would put a second one on screen.
            return;
        }

        // Missing extras fall back to an empty Bundle, so the fragment always gets non-null
        // arguments from this path and takes the no-industry branch.
        final Bundle args;
        if (getIntent().getExtras() != null) {
            args = getIntent().getExtras();
        } else {
            args = new Bundle();
        }

        Resources res = getResources();

        if (args.containsKey(ARG_INDUSTRY_ID)) {
            // The lookup runs on the io scheduler and delivers on the main thread, where
            // setContentView must run. args is final because the callback changes it after
            // onCreate has returned. Example: extras {industry_id: 7} become {industry_id: 7,
            // industry: the fetched Industry} before the fragment is built.
            disposables.add(industryUsecase.getIndustryById(args.getLong(ARG_INDUSTRY_ID))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SuccessOrToastCallback<Industry>(toaster, res) {
                        // Only success is overridden here. On failure this code installs no
                        // fragment, and the error goes to whatever SuccessOrToastCallback does
                        // with toaster and res.
                        @Override
                        public void onSuccess(Industry industry) {
                            args.putParcelable(ARG_INDUSTRY, industry);

                            setContentView(createStoreListFragment(args));
                        }
                    })
            );
        } else {
            setContentView(createStoreListFragment(args));
        }
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the pending lookup, so onSuccess cannot run after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Scans the fragments the FragmentManager currently holds. A StoreListFragment among them
     * means state restore has already rebuilt the screen.
     */
    private boolean hasStoreListFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreListFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Arguments are attached before the fragment is added, so they survive recreation and are
     * readable from the fragment's onCreate onward.
     */
    private StoreListFragment createStoreListFragment(final Bundle args) {
        final StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class StoreListFragment extends Fragment {
        public static final String ARG_INDUSTRY = "industry";

        private CharSequence title;
        private CharSequence subtitle;

        private FragmentViewPagerBinding binding;
        private ViewPager viewPager;
        private TabLayout tabLayout;

        @Inject
        Tracker tracker;

        @Override
        public void onAttach(Context context) {
            // Injects tracker before super.onAttach, so it is set before any later callback reads
            // it.
            AndroidSupportInjection.inject(this);
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The title is captured once here, and onCreateOptionsMenu applies this stored value.
            title = requireActivity().getTitle();
            Bundle args = getArguments();
            // With arguments but no industry, subtitle keeps its default null, so both cases end
            // with no subtitle.
            if (args == null) {
                subtitle = null;
            } else if (args.containsKey(ARG_INDUSTRY)) {
                Industry industry = args.getParcelable(ARG_INDUSTRY);
                subtitle = industry.getTitle();
            }

            // Add menu options
            setHasOptionsMenu(true);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = FragmentViewPagerBinding.inflate(inflater, container, false);
            viewPager = binding.pager;
            tabLayout = binding.tabs;

            final Bundle args = getArguments();

            // This order must match the title array below, because the adapter pairs them by
            // index. Position 1 is POPULAR.
            final StoreFilter[] filterTypes = {
                    StoreFilter.WITH_OFFERS,
                    StoreFilter.POPULAR,
                    StoreFilter.NEAR_BY,
                    StoreFilter.NOW_OPEN,
            };

            // Pages go to the activity's FragmentManager and all receive args, so every
            // StoreListTab sees the same industry. Each tab must also find its filter name under
            // "filter" in its arguments, since StoreListTab.getViewModel reads it there.
            final ListTabAdapter pagerAdapter = new ListTabAdapter<>(
                    requireActivity().getSupportFragmentManager(),
                    args,
                    StoreListTab.class,
                    new String[]{
                            getString(R.string.stores_with_offers),
                            getString(R.string.popular),
                            getString(R.string.stores_near_by),
                            getString(R.string.stores_now_open),
                    },
                   filterTypes
            );

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Called after setupWithViewPager so that the tab strip follows the selected page.
            viewPager.setCurrentItem(1); // Index of StoreFilter.POPULAR

            // Scroll the tab strip to the default tab once it has been laid out
            tabLayout.post(() -> tabLayout.setScrollPosition(1, 0,true));

            // The listener is added after setCurrentItem(1), so the initial POPULAR selection is
            // not reported as a click.
            tabLayout.addOnTabSelectedListener(new OnTabSelectedListenerAdapter() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Example: tapping the third tab gives position 2, which is NEAR_BY. That
                    // filter's tracking sort and its only-open and only-with-offers flags go into
                    // the event.
                    StoreFilter currentFilter = (StoreFilter) pagerAdapter.getFilter(tab.getPosition());
                    final String sort = currentFilter.getTrackingSort();
                    final boolean onlyOpen = currentFilter.getTrackingOnlyOpen();
                    final boolean onlyWithOffers = currentFilter.getTrackingOnlyWithOffers();

                    tracker.userAppEvent("storelist.mode.click", "sort", sort, "only_open", onlyOpen, "only_with_offers", onlyWithOffers);
                }
            });

            return binding.getRoot();
        }


        @Override
        public void onResume() {
            super.onResume();

            // Runs on every resume, so a screen view is reported each time the list comes back
            // into view. When an industry is present, its id is attached.
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_INDUSTRY)) {
                Industry industry = args.getParcelable(ARG_INDUSTRY);
                tracker.screenView("storelist", "industryid", industry.getId());
            } else {
                tracker.screenView("storelist");
            }
        }

        @Override
        public void onDestroyView() {
            // The fragment can outlive its view, so the binding is dropped to release the old view
            // tree.
            binding = null;
            super.onDestroyView();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // The cast needs the host to be a BaseActivity. setHasOptionsMenu(true) in onCreate is
            // what makes this run and apply the stored title and subtitle.
            final ActionBar supportActionBar = ((BaseActivity) requireActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowTitleEnabled(true);
                supportActionBar.setTitle(title);
                supportActionBar.setSubtitle(subtitle);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }

    }

    /**
     * One pager page: a grid of stores for a single filter, with paging and favorite clicks.
     */
    public static class StoreListTab extends ListTab implements
            BaseStoreAdapter.OnFavoriteStoreClickListener,
            StoresPresenter.View {

        private FragmentStoresTabBinding binding;
        private ViewGroup progressBar;
        private RecyclerView recyclerView;
        private View hintNoStores;
        /**
         * Cleared rather than disposed in onDestroyView, so it stays usable when the view is
         * recreated for the same fragment.
         */
        private CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        Toaster toaster;

        @Inject
        StoreAdapter adapter;

        @Inject
        ActivityLauncher activityLauncher;

        @Inject
        RuntimeToggles runtimeToggles;

        @Inject
        Tracker tracker;

        @Inject
        StoreUseCase storeUsecase;

        @Inject
        LocationManager locationManager;

        @Inject
        StoresPresenterFactory storesPresenterFactory;

        private StoresPresenter storesPresenter;

        @Override
        public void onAttach(Context context) {
            AndroidSupportInjection.inject(this);
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set once per fragment instance, not once per view, because the injected adapter is a
            // field that outlives each view.
            adapter.setStoreImpressionListener(tracker::storeImpression);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            binding = FragmentStoresTabBinding.inflate(inflater, container, false);
            recyclerView = binding.storesGrid;
            progressBar = binding.storeProgressBarView.progressBar;
            hintNoStores = binding.hintNoStores;

            // The grid and the empty hint both start hidden, so only the progress bar can show
            // until the presenter delivers a result.
            recyclerView.setVisibility(View.GONE);
            hintNoStores.setVisibility(View.GONE);

            // The column count comes from resources, so it can differ by screen configuration.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_stores_column_count)));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Example: with 20 items and item 19 visible, the progress bar shows if the
                    // adapter reports more stores. Scrolling back so that item 15 is last visible
                    // hides it.
                    GridLayoutManager layout = (GridLayoutManager) rv.getLayoutManager();
                    int totalItemCount = layout.getItemCount();
                    int lastVisible = layout.findLastVisibleItemPosition();
                    if (lastVisible == totalItemCount -1 && adapter.hasMoreStores()) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            adapter.setStoreClickListener(store -> {
                activityLauncher.storeActivity(store).start();
            });
            // The adapter's threshold triggers the next page from this tab's view model. The new
            // stores are taken to be the last stores.size() items, so with 30 items after a page
            // of 10, the insert covers positions 20 to 29.
            adapter.setLoadMoreThresholdReachedListener(itemCount ->
                disposables.add(getViewModel().loadNextPage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stores -> {
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    adapter.notifyItemRangeInserted(
                                            adapter.getItemCount() - stores.size(),
                                            stores.size());
                                },
                                err -> {
                                    Utils.logThrowable(err, "Failed to fetch more stores");

                                    toaster.informUserOfRequestError(err);
                                }
                        )));

            adapter.setFavoriteStoreClickListener(this);

            return binding.getRoot();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            final StoresPresenter storesPresenter = storesPresenterFactory.create("storelist.favorite");

            // loadStores starts the first load. The list is observed with the view's lifecycle
            // owner, so the observer goes away in onDestroyView and is added again with the next
            // view. Each emitted list is passed to the presenter.
            getViewModel().loadStores();
            getViewModel().getStoreList().observe(getViewLifecycleOwner(), storesPresenter::showStores);

            // This tab implements StoresPresenter.View, so once attached the presenter can drive
            // showStores, showNoStoresAvailable and showStoresFallback.
            storesPresenter.attachView(this);
        }

        @Override
        public void onFavoriteStoreClick(Store store) {
            // Uses the presenter stored through setStoresPresenter.
            storesPresenter.favorStore(store);
        }

        @Override
        public void showStores(StoreList stores) {
            // Replaces the adapter's whole list. Later pages go through notifyItemRangeInserted
            // instead.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setStores(stores);
        }

        @Override
        public void showNoStoresAvailable() {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            hintNoStores.setVisibility(View.VISIBLE);
        }

        @Override
        public void showStoresFallback() {
            toaster.informUserOfRequestError();
        }

        @Override
        public void setStoresPresenter(StoresPresenter storesPresenter) {
            this.storesPresenter = storesPresenter;
        }

        @Override
        public void onDestroyView() {
            disposables.clear();
            // Detaching the adapter lets the adapter, which outlives the view, drop its link to
            // this view's RecyclerView.
            recyclerView.setAdapter(null);
            // Stops the presenter from calling back into a view that is going away.
            storesPresenter.detachView();
            binding = null;
            super.onDestroyView();
        }

        /**
         * ViewModelProvider only uses the factory when no model of that class is stored for this
         * fragment yet. A new model is built on every call, but after the first call the stored
         * one is returned.
         */
        private StoreBaseViewModel getViewModel() {
            Bundle args = getArguments();
            // requireArguments throws if the tab has no arguments. valueOf throws if the "filter"
            // string is missing or is not one of the enum names.
            final StoreFilter filter = StoreFilter.valueOf(requireArguments().getString("filter"));

            Industry industry = null;
            if (args != null) {
                industry = args.getParcelable(ARG_INDUSTRY);
            }
            // Without an industry, null is passed to the model as the id.
            Long industryId = industry != null ? industry.getId() : null;

            switch (filter) {
                case NEAR_BY:
                    return new ViewModelProvider(this, new ViewModelFactory(new StoresNearByViewModel(storeUsecase, locationManager, industryId)))
                            .get(StoresNearByViewModel.class);
                case NOW_OPEN:
                    return new ViewModelProvider(this, new ViewModelFactory(new StoresNowOpenViewModel(storeUsecase, locationManager, industryId)))
                            .get(StoresNowOpenViewModel.class);
                case POPULAR:
                    return new ViewModelProvider(this, new ViewModelFactory(new PopularStoresViewModel(storeUsecase, locationManager, industryId)))
                            .get(PopularStoresViewModel.class);
                case WITH_OFFERS:
                    return new ViewModelProvider(this, new ViewModelFactory(new StoresWithOffersViewModel(storeUsecase, locationManager, industryId)))
                            .get(StoresWithOffersViewModel.class);
                default:
                    // Reached only by a StoreFilter value that has no case above.
                    throw new IllegalStateException("Unsupported filter type: " + filter);
            }
        }
    }
}
