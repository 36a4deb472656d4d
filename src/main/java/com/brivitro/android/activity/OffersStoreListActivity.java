/*
 * The subclass supplies a list of filters for each tab. Each tab's FilterSelector holds those
 * filters, the chosen index and the view model that pages the items. onCreate must build the
 * filters before it attaches the view models, because attaching looks up which filter matches the
 * model's current options. Both models' item LiveData feed showItems, which renders only the
 * selected tab, switching among list, loading, empty hint and failure view. Picking a tab or a
 * filter re-renders and sends a screen view made of the subclass's fixed properties plus the
 * chosen filter's key/value pairs.
 */
package com.brivitro.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;
import com.brivitro.android.adapter.StoreAdapter;
import com.brivitro.android.databinding.ActivityOffersStoresBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoreHelper;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.OffersViewModel;
import com.brivitro.android.view_models.PagedListViewModel;
import com.brivitro.android.view_models.StoresViewModel;
import com.brivitro.android.widget.FilterSelectorBar;
import com.brivitro.android.widget.OnTabSelectedListenerAdapter;
import com.sybelix.misc.Maybe;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Offers and stores of one query in two tabs. Each tab has its filters (built by the subclass in
 * buildFilters) and pages its list through a view model; the filter chosen in the dialog decides
 * what is loaded and tracked.
 */
public abstract class OffersStoreListActivity extends SimpleActivity {
    /**
     * Intent extra naming the tab to open; any value other than TAB_STORES, or no extra, opens
     * offers.
     */
    public static final String ARG_SELECTED_TAB = "selected_tab";
    /**
     * Tab indices in the order the tabs are added in onCreate: offers first, stores second.
     */
    private static final int TAB_OFFERS = 0;
    private static final int TAB_STORES = 1;

    @Inject StoreAdapter storesAdapter;
    @Inject ActivityLauncher activityLauncher;
    @Inject Tracker tracker;
    @Inject StoreHelper storeHelper;

    private final OffersAdapter offersAdapter = new OffersAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Flat list of alternating keys and values, filled through setScreenViewTrackingProperties and
     * copied into every screen view.
     */
    private final List<Object> screenViewTrackingProperties = new ArrayList<>();
    /**
     * Set by the subclass; used as the screen view feature and as the prefix of the
     * favourite-toggle key, e.g. "x" gives "x.favorite".
     */
    private String trackingFeature;
    private ActivityOffersStoresBinding binding;
    private FilterSelectorBar filterSelectorBar;
    private FilterSelector<OffersViewModel.Options, OffersViewModel> offersFilterSelector;
    private FilterSelector<StoresViewModel.Options, StoresViewModel> storesFilterSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = ActivityOffersStoresBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        offersFilterSelector = new FilterSelector<>();
        storesFilterSelector = new FilterSelector<>();
        // The filters must exist before attach, which matches the model's current options against
        // them.
        buildFilters(offersFilterSelector, storesFilterSelector);

        // A provider scoped to this activity, so a model and its options outlive a configuration
        // change; subclasses may supply another provider.
        ViewModelProvider viewModelProvider = getViewModelProvider();
        offersFilterSelector.attach(viewModelProvider.get(OffersViewModel.class));
        storesFilterSelector.attach(viewModelProvider.get(StoresViewModel.class));
        // Both observers call the same showItems, which reads only the selected tab's value; an
        // update for the hidden tab just redraws the visible one with its current value.
        offersFilterSelector.viewModel.items.observe(this, items -> showItems());
        storesFilterSelector.viewModel.items.observe(this, items -> showItems());

        offersAdapter.setUseNewTiles(true, false);
        // Brochure pages are numbered from 1 here and passed on 0-based, e.g. page 3 opens at
        // index 2.
        offersAdapter.setBrochureClickListener((brochure, page, preview) -> activityLauncher.brochureActivity(brochure, page.getNumber() - 1).start());
        offersAdapter.setProductClickListener(product -> activityLauncher.productActivity(product).start());
        offersAdapter.setOfferImpressionListener(tracker::offerImpression);
        // When the adapter reports its load-more threshold, the tab's model is asked for more; the
        // count argument is not used.
        offersAdapter.setLoadMoreThresholdReachedListener(count -> offersFilterSelector.viewModel.load());

        storesAdapter.setStoreClickListener(store -> activityLauncher.storeActivity(store).start());
        // The toggle's disposable is collected so onDestroy can dispose of it.
        storesAdapter.setFavoriteStoreClickListener(store -> disposables.add(storeHelper.toggleStoreFavorite(store, trackingFeature + ".favorite")));
        storesAdapter.setStoreImpressionListener(tracker::storeImpression);
        storesAdapter.setLoadMoreThresholdReachedListener(count -> storesFilterSelector.viewModel.load());

        filterSelectorBar = new FilterSelectorBar(this, binding.filterSelectorBar);
        binding.items.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                filterSelectorBar.update(recyclerView);
            }
        });
        binding.filterSelector.setOnClickListener(v -> showFilterDialog());
        binding.offersStoresFailContentView.fallbackContentReload.setOnClickListener(v -> onReload());

        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.offers));
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.stores));
        // The initial tab is selected before the listener is added, so this selection neither
        // tracks nor renders through the listener. Any extra other than TAB_STORES, including a
        // missing one, falls back to offers.
        binding.tabs.getTabAt(getIntent().getIntExtra(ARG_SELECTED_TAB, TAB_OFFERS) == TAB_STORES ? TAB_STORES : TAB_OFFERS).select();
        binding.tabs.addOnTabSelectedListener(new OnTabSelectedListenerAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSelectedTab();
                trackScreenView();
            }
        });
        // Renders the initial tab by hand; its screen view is sent by onResume.
        showSelectedTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent each time the screen comes back to the front, not only on
        // creation.
        trackScreenView();
    }

    @Override
    protected void onDestroy() {
        // Disposes favourite toggles that are still pending.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Called from onCreate, before the subclass's own onCreate code has run.
     */
    protected abstract void buildFilters(FilterSelector<OffersViewModel.Options, OffersViewModel> offersFilterSelector, FilterSelector<StoresViewModel.Options, StoresViewModel> storesFilterSelector);

    protected ViewModelProvider getViewModelProvider() {
        return new ViewModelProvider(this);
    }

    protected void setTrackingFeature(String trackingFeature) {
        this.trackingFeature = trackingFeature;
    }

    /**
     * Stored as two consecutive entries, so keys and values alternate; calling again with the same
     * key adds a second pair rather than replacing the first.
     */
    protected void setScreenViewTrackingProperties(String key, Object value) {
        screenViewTrackingProperties.add(key);
        screenViewTrackingProperties.add(value);
    }

    /**
     * Only the selected tab's model reloads; the loading view shows until its item observer
     * renders the result.
     */
    protected void onReload() {
        setLoading();
        getSelectedFilterSelector().viewModel.load();
    }

    protected void setLoading() {
        showOnly(binding.loading);
    }

    /**
     * Shows the failure view for an error and returns true when there is nothing to show; a
     * result brings the selected list back.
     */
    protected boolean handleError(Maybe<?> maybe, String message) {
        // A null value leaves the current view unchanged.
        if (maybe == null) {
            return true;
        }
        if (maybe.hasError()) {
            Utils.logThrowable(maybe.error(), message);
            showOnly(binding.offersStoresFailContentView.getRoot());
            return true;
        }
        // On success the view is rebuilt from the selected tab's model, not from maybe itself.
        showItems();
        return false;
    }

    private FilterSelector<?, ?> getSelectedFilterSelector() {
        // Any position other than the stores tab, including -1 with no tab selected, maps to
        // offers.
        return binding.tabs.getSelectedTabPosition() == TAB_STORES ? storesFilterSelector : offersFilterSelector;
    }

    private void showSelectedTab() {
        // Each switch builds a fresh layout manager, because the two tabs use different column
        // counts and only offers sizes spans per item.
        if (getSelectedFilterSelector() == offersFilterSelector) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.grid_offers_column_count));
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return offersAdapter.getSpanSize(position);
                }
            });
            // The adapter computes its span sizes against this column count, so the two must
            // match.
            offersAdapter.setSpanCount(layoutManager.getSpanCount());
            binding.items.setLayoutManager(layoutManager);
            binding.items.setAdapter(offersAdapter);
        } else {
            binding.items.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_stores_column_count)));
            binding.items.setAdapter(storesAdapter);
        }
        // Reapplies the tab's kept filter index, which also loads the model when it has no items
        // yet.
        selectFilter(getSelectedFilterSelector().selected);
    }

    private void selectFilter(int index) {
        FilterSelector<?, ?> selector = getSelectedFilterSelector();
        selector.select(index);
        // title is a string resource id, so setText resolves it.
        binding.filterSelector.setText(selector.filters.get(index).title);
        showItems();
    }

    private void showFilterDialog() {
        FilterSelector<?, ?> selector = getSelectedFilterSelector();
        // Dialog entries follow the filter list order, so the clicked index n is the filter index.
        CharSequence[] titles = new CharSequence[selector.filters.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(selector.filters.get(i).title);
        }

        new AlertDialog.Builder(this)
                .setSingleChoiceItems(titles, selector.selected, (dialog, n) -> {
                    selectFilter(n);
                    trackScreenView();
                    // Choosing the filter that is already selected still re-selects it and sends
                    // another screen view before the dialog closes.
                    dialog.cancel();
                })
                .show();
    }

    private void showItems() {
        if (getSelectedFilterSelector() == offersFilterSelector) {
            showItems(offersFilterSelector.viewModel.items.getValue(), offersAdapter::setOffers, R.string.no_offers_found);
        } else {
            showItems(storesFilterSelector.viewModel.items.getValue(), storesAdapter::setStores, R.string.no_stores_found);
        }
    }

    /**
     * Generic over the list type so each tab can pass its own adapter setter; a null value means
     * no load result has arrived yet.
     */
    private <C extends List<?>> void showItems(Maybe<C> items, Consumer<C> adapter, @StringRes int hintNoItems) {
        if (items == null) {
            setLoading();
        } else if (items.hasError()) {
            Utils.logThrowable(items.error(), "Failed to fetch items");
            showOnly(binding.offersStoresFailContentView.getRoot());
        } else if (items.value().isEmpty()) {
            binding.hintNoItems.setText(hintNoItems);
            showOnly(binding.hintNoItemsContainer);
        } else {
            adapter.accept(items.value());
            showOnly(binding.items);
        }
    }

    /**
     * Exactly one of the four content views ends up visible; passing any other view hides all
     * four.
     */
    private void showOnly(View view) {
        for (View v : new View[]{binding.items, binding.loading, binding.hintNoItemsContainer, binding.offersStoresFailContentView.getRoot()}) {
            v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
    }

    private void trackScreenView() {
        // The fixed pairs are copied so the filter's pairs are not kept between calls, e.g. fixed
        // ["q", "shoes"] plus filter ["sort", "price"] sends all four in that order.
        List<Object> properties = new ArrayList<>(screenViewTrackingProperties);
        FilterSelector<?, ?> selector = getSelectedFilterSelector();
        properties.addAll(Arrays.asList(selector.filters.get(selector.selected).trackingKeyValuePairs));
        tracker.screenView(trackingFeature, properties.toArray());
    }

    /**
     * The filters of one tab and the view model that loads the chosen one.
     */
    public static class FilterSelector<O extends PagedListViewModel.Options, VM extends PagedListViewModel<?, O>> {
        /**
         * Filled by the subclass in buildFilters; selection and tracking refer to filters by their
         * index in this list.
         */
        private final List<Filter<O>> filters = new ArrayList<>();
        private VM viewModel;
        /**
         * Starts at the first filter; attach may move it to the filter whose options the model
         * already uses.
         */
        private int selected = 0;

        public void addFilter(Filter<O> filter) {
            filters.add(filter);
        }

        private void attach(VM viewModel) {
            this.viewModel = viewModel;
            // A model kept over a configuration change keeps its filter.
            for (int i = 0; i < filters.size(); i++) {
                // Options are compared with equals. When several filters match, the last one wins;
                // with no match, selected keeps its value.
                if (filters.get(i).options.equals(viewModel.getOptions())) {
                    selected = i;
                }
            }
        }

        private void select(int index) {
            selected = index;
            viewModel.setOptions(filters.get(index).options);
            // A model that already holds a value is not asked to load again here.
            if (viewModel.items.getValue() == null) {
                viewModel.load();
            }
        }
    }

    /**
     * A filter's title, the options it loads with and its tracking key/value pairs.
     */
    public static class Filter<O> {
        private final @StringRes int title;
        private final O options;
        /**
         * Alternating keys and values, appended after the screen's own properties in every screen
         * view.
         */
        private final Object[] trackingKeyValuePairs;

        public Filter(@StringRes int title, O options, Object... trackingKeyValuePairs) {
            this.title = title;
            this.options = options;
            this.trackingKeyValuePairs = trackingKeyValuePairs;
        }
    }
}
