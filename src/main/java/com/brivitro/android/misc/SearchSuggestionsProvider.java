/*
 * Sets up the platform's recent-query suggestion provider under a fixed authority, recording only
 * the query text for each entry.
 */
package com.brivitro.android.misc;

import android.content.SearchRecentSuggestionsProvider;

public final class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "hu.prospecto.m.provider.SearchSuggestionsProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
