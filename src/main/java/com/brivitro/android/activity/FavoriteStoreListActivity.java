/*
 * Lists the user's favorite stores in a RecyclerView fed by FavoriteStoresViewModel and, when the
 * toggles allow, offers a search field in the app bar. onCreate wires the injected adapter,
 * obtains the view model, starts a load only if no list is held yet, and routes each emitted list
 * into adapter.setStores. Between onStart and onStop an adapter observer hides the progress
 * spinner and swaps the list for an empty hint according to the item count.
 * runtimeToggles.hasFavoriteTab decides the up button, the highlighted bottom item and whether
 * search appears.
 */
package com.brivitro.android.activity;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.FavoriteStoresViewModel;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.databinding.ActivityFavoriteStoreListBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.ViewModelFactory;
import com.brivitro.android.widget.BottomNavigation;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Preconditions;
import com.sybelix.use_case.StoreUseCase;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Activity to manage favorite stores.
 */
public final class FavoriteStoreListActivity extends NavigationMenuActivity {

    /**
     * Assigned in onCreate. The adapter observer reads it, which works because the observer is
     * registered only from onStart onward.
     */
    private ActivityFavoriteStoreListBinding binding;

    @Inject StoreUseCase storeUseCase;
    @Inject FavoritesManager favoritesManager;
    @Inject LocationManager locationManager;
    @Inject Toggles toggles;
    @Inject FavoriteStoreListAdapter adapter;
    @Inject Tracker tracker;
    @Inject ActivityLauncher activityLauncher;
    @Inject RuntimeToggles runtimeToggles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every @Inject field, including the inherited
        // toaster used below, is set before anything reads it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = ActivityFavoriteStoreListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();

        // ViewModelProvider hands back the instance already kept for this activity if one exists.
        // After a configuration change the list loaded earlier survives, and the view model newly
        // built for the factory goes unused.
        FavoriteStoresViewModel viewModel = new ViewModelProvider(this,
                new ViewModelFactory(new FavoriteStoresViewModel(storeUseCase, toaster, favoritesManager)))
                .get(FavoriteStoresViewModel.class);

        // A null value means nothing has been loaded yet. Checking it avoids a second load when
        // the activity is recreated with a retained view model.
        if (viewModel.getStores().getValue() == null) {
            viewModel.loadStores(locationManager);
        }

        // Bound to this activity's lifecycle, so new lists reach the adapter only while the
        // activity is at least started.
        viewModel.getStores().observe(this, adapter::setStores);

        if (runtimeToggles.hasFavoriteTab()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void setActiveNavigationMenuItem(BottomNavigation navigation) {
        // With the favorite tab enabled this screen marks the offers item as current; otherwise it
        // marks the favorites item.
        if (runtimeToggles.hasFavoriteTab()) {
            navigation.setCurrentItem(R.id.action_offers);
        } else {
            navigation.setCurrentItem(R.id.action_favorites);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // The search item is inflated only when the search toggle is on and the favorite tab is
        // off. In favorite-tab mode the menu gets no search entry.
        if (toggles.hasMarktjagdSearch() && !runtimeToggles.hasFavoriteTab()) {
            getMenuInflater().inflate(R.menu.search_marktjagd, menu);
            setUpMarktjagdSearchMenuItem(menu.findItem(R.id.action_marktjagd_search));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        // The observer is attached only while the activity is started. onStop detaches it, so
        // registering here keeps exactly one registration per start. It is attached before
        // super.onStart so the list LiveData delivers on start reaches it.
        adapter.registerAdapterDataObserver(adapterDataObserver);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.screenView("favoritesedit");
    }

    @Override
    public void onPause() {
        // Lets the adapter settle a removal it is still holding back before the screen leaves the
        // foreground.
        adapter.completePendingRemoval();
        super.onPause();
    }

    @Override
    protected void onStop() {
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
        super.onStop();
    }

    private void initViews() {
        binding.favStoresFavorites.setLayoutManager(new LinearLayoutManager(this));

        // Tapping a store opens its store screen, and each impression the adapter reports is
        // forwarded to the tracker.
        adapter.setStoreClickListener(s -> activityLauncher.storeActivity(s).start());
        adapter.setStoreImpressionListener(tracker::storeImpression);
        binding.favStoresFavorites.setAdapter(adapter);

        // The spinner stays visible until the observer's first onChanged hides it for good.
        binding.favStoresProgress.setVisibility(View.VISIBLE);

        binding.addStoresButton.setOnClickListener(Debounce.debounce(v -> activityLauncher.storeListActivity().start()));
    }

    private void setUpMarktjagdSearchMenuItem(MenuItem menuItem) {
        // The item comes from the menu inflated just before, so a missing id fails here rather
        // than with a later null access.
        Preconditions.checkNotNull(menuItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // MATCH_PARENT plus an unbounded max width let the expanded view fill the action bar. The
        // searchable info is looked up for this activity's own component.
        searchView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryRefinementEnabled(true);

        // Expanding is tracked as a search focus. Both callbacks return true so the item may
        // expand and collapse.
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                tracker.userAppEvent("favoritesedit.search.focus");

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Moving the highlight is not a submit, so the search stays open and untracked.
                // Returning false leaves the selection to SearchView's own handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The field is cleared without submitting and the item is collapsed before the
                // chosen suggestion is read and tracked as a submit.
                searchView.setQuery("", false);
                menuItem.collapseActionView();

                String suggestion = getSuggestion(position);
                tracker.userAppEvent("favoritesedit.search.submit", "searchterm", suggestion);

                // NOTE: Returning false to allow the intent to be fired
                return false;
            }

            // Moves the suggestions adapter's current cursor to the clicked row and returns the
            // string in its third column as the tracked term.
            private String getSuggestion(int position) {
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);

                return cursor.getString(2);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Follows the same steps as a suggestion click: clear without resubmitting,
                // collapse, then track the typed query.
                searchView.setQuery("", false);
                menuItem.collapseActionView();
                tracker.userAppEvent("favoritesedit.search.submit", "searchterm", query);

                // NOTE: Returning false to allow the intent to be fired
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling, which
                // includes showing suggestions.
                return false;
            }
        });
    }

    /**
     * Only onChanged is overridden, so the empty-state switch reacts to full data-set change
     * notifications and not to item-range ones.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            binding.favStoresProgress.setVisibility(View.GONE);

            // Example: an adapter with 0 stores shows the empty hint and hides the list. With 3
            // stores the hint is hidden and the list is shown.
            if (binding.favStoresFavorites.getAdapter().getItemCount() == 0) {
                binding.favStoresHintEmpty.setVisibility(View.VISIBLE);
                binding.favStoresFavorites.setVisibility(View.GONE);
            }
            else {
                binding.favStoresHintEmpty.setVisibility(View.GONE);
                binding.favStoresFavorites.setVisibility(View.VISIBLE);
            }
        }
    };

}
