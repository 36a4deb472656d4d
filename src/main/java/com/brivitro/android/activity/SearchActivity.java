/*
 * A search screen built around one autocomplete field fed by the injected suggestions adapter. A
 * picked suggestion is routed by its kind, and the search key or Enter submits the typed text.
 * Every path that leaves the screen finishes it, so Back skips it. Free-text searches go through
 * search, which drops empty input and tracks where the query came from as suggestion or
 * searchterm.
 */
package com.brivitro.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.ActivitySearchBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.widget.SearchSuggestionsAdapter;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Search entry: a search field with suggestions (search terms, companies, brochures). A term opens
 * the search results, a company or brochure its own screen.
 */
public class SearchActivity extends SimpleActivity {
    @Inject SearchSuggestionsAdapter suggestionsAdapter;

    private ActivitySearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.search);

        binding.searchstring.setHint(getString(R.string.search_app, Utils.appName(this)));
        binding.searchstring.setAdapter(suggestionsAdapter);
        binding.searchstring.setOnItemClickListener(this::onSuggestionClick);
        binding.searchstring.setOnEditorActionListener(this::onEditorAction);
        binding.searchstring.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.screenView("search");
    }

    private void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {
        SearchSuggestionsAdapter.Entry entry = (SearchSuggestionsAdapter.Entry) parent.getItemAtPosition(position);
        // Brochures open without a search event being tracked.
        if (entry.isBrochure()) {
            activityLauncher.brochureActivity(entry.getBrochure(), null, entry.getCompanyId()).start();
            finish();
        } else if (entry.isCompany()) {
            tracker.userAppEvent("search.submit", "companyname", entry.getTitle());
            activityLauncher.companyActivity(entry.getCompanyId()).start();
            finish();
        } else {
            // A suggestion that is neither a brochure nor a company is treated as a search term
            // and searched by its title.
            search(entry.getTitle(), "suggestion");
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the keyboard's search action or an Enter key event; returning false leaves any
        // other action to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // A hardware Enter comes as a down event and an up event. Only the down event searches,
        // and the up event is consumed, so one press searches once.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        search(v.getText().toString(), "searchterm");
        return true;
    }

    private void search(String query, String trackingKey) {
        // An empty or null query does nothing and keeps the screen open.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        tracker.userAppEvent("search.submit", trackingKey, query);
        activityLauncher.searchResultActivity(query).start();
        finish();
    }
}
