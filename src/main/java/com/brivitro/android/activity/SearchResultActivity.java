/*
 * Shows search results for a query passed in the launching intent, split into an offers list and a
 * stores list. onCreate reads the query, tags screen tracking with it and swaps the toolbar for a
 * searchbar prefilled with the same text. buildFilters turns the query into preset filter options
 * for each list. Starting the activity without a string extra under ARG_QUERY makes both paths
 * throw.
 */
package com.brivitro.android.activity;

import android.os.Bundle;

import com.brivitro.android.R;
import com.brivitro.android.view_models.OffersViewModel;
import com.brivitro.android.view_models.StoresViewModel;
import com.brivitro.android.widget.Searchbar;

public class SearchResultActivity extends OffersStoreListActivity {
    public static final String ARG_SELECTED_TAB = "selected_tab";
    public static final int TAB_STORES = 1;
    public static String ARG_QUERY = "query";
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the tracking and searchbar calls below, which all read the query field.
        setQuery();

        setTrackingFeature("searchresultpage");
        setScreenViewTrackingProperties("searchterm", query);
        Searchbar searchbar = showSearchbar();
        searchbar.setQuery(query);
        searchbar.setTrackingFeature("searchresultpage");
    }

    @Override
    protected void buildFilters(FilterSelector<OffersViewModel.Options, OffersViewModel> offersFilterSelector, FilterSelector<StoresViewModel.Options, StoresViewModel> storesFilterSelector) {
        // Reads the query itself instead of relying on the field, so the filters get a checked
        // query whether or not onCreate has already run setQuery; a missing extra throws here too.
        setQuery();

        // Each filter pairs a label resource with view-model options built from the query,
        // followed by alternating keys and values; the first filter added to each selector is the
        // best-hits one.
        offersFilterSelector.addFilter(new Filter<>(R.string.best_hits, OffersViewModel.Options.queryBestResults(query), "tab", "offers", "offertype", "both"));
        offersFilterSelector.addFilter(new Filter<>(R.string.products_price_desc, OffersViewModel.Options.queryProductsPriceDesc(query), "tab", "offers", "offertype", "single_offers", "sort", "price_desc"));
        offersFilterSelector.addFilter(new Filter<>(R.string.products_price_asc, OffersViewModel.Options.queryProductsPriceAsc(query), "tab", "offers", "offertype", "single_offers", "sort", "price_asc"));
        offersFilterSelector.addFilter(new Filter<>(R.string.products_only, OffersViewModel.Options.queryProducts(query), "tab", "offers", "offertype", "single_offers"));
        offersFilterSelector.addFilter(new Filter<>(R.string.brochures_only, OffersViewModel.Options.queryBrochures(query), "tab", "offers", "offertype", "brochures"));

        storesFilterSelector.addFilter(new Filter<>(R.string.best_hits, StoresViewModel.Options.queryBestHits(query), "tab", "stores"));
        storesFilterSelector.addFilter(new Filter<>(R.string.stores_with_offers, StoresViewModel.Options.queryWithOffers(query), "tab", "stores", "only_with_offers", true));
        storesFilterSelector.addFilter(new Filter<>(R.string.stores_near_by, StoresViewModel.Options.queryNearby(query), "tab", "stores", "sort", "nearby"));
        storesFilterSelector.addFilter(new Filter<>(R.string.stores_now_open, StoresViewModel.Options.queryNowOpen(query), "tab", "stores", "only_open", true));
    }

    /**
     * Any non-null string is accepted; only an absent extra, where getStringExtra returns null,
     * ends in IllegalArgumentException.
     */
    private void setQuery() {
        query = getIntent().getStringExtra(ARG_QUERY);

        if (query == null) {
            throw new IllegalArgumentException("No query given");
        }
    }
}
