/*
 * Base for screens that share a toolbar layout with a content area, and that can swap the toolbar
 * for a searchbar with voice input. onCreate installs the shared layout and registers a result
 * launcher. The overridden setContentView variants then put subclass content inside R.id.content
 * instead of replacing the whole window. showSearchbar builds the searchbar once, and its speech
 * button starts recognition whose first result is fed back into the searchbar.
 */
package com.brivitro.android.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brivitro.android.R;
import com.brivitro.android.widget.Searchbar;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.feature.RuntimeToggles;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public abstract class SimpleActivity extends BaseActivity {
    @Inject SearchbarFactory searchbarFactory;
    @Inject RuntimeToggles runtimeToggles;
    private Searchbar searchbar;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called on super to bypass the override below, which would inflate into R.id.content
        // before that container exists.
        super.setContentView(R.layout.activity_simple);

        setupToolbar();
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started.
        activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleResult
        );
    }

    private void handleResult(ActivityResult result) {
        // Ignores the result when no searchbar was ever shown, the recognizer did not return
        // RESULT_OK, or no text came back.
        if (searchbar == null) return;

        if (result.getResultCode() != Activity.RESULT_OK) return;

        if (result.getData() == null) return;

        ArrayList<String> matches = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches == null || matches.isEmpty()) return;

        // Only the first recognized phrase is used, and it is tagged with the source "speech".
        searchbar.startSearch(matches.get(0), "speech");
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup container = findViewById(R.id.content);
        // Appends to the container without clearing it, unlike the View overload, which removes
        // existing children first.
        getLayoutInflater().inflate(layoutResID, container);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup container = findViewById(R.id.content);
        container.removeAllViews();
        container.addView(view);
    }

    public void setContentView(Fragment fragment) {
        // Skips the commit once state is saved or the activity is ending, since committing after
        // onSaveInstanceState throws IllegalStateException; the fragment is then simply not shown.
        if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, (fragment)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (searchbar != null && searchbar.isInSearchMode()) {
            searchbar.closeSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    public Searchbar showSearchbar() {
        // Later calls return the same searchbar, so the toolbar swap below happens at most once.
        if (searchbar != null) {
            return searchbar;
        }

        // Replace the toolbar with the searchbar at the same position
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewGroup parent = (ViewGroup) toolbar.getParent();
        int index = parent.indexOfChild(toolbar);

        searchbar = searchbarFactory.create(findViewById(R.id.content_dim));
        searchbar.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        searchbar.setSpeechInputClickListener(this::startSearchSpeechInput);
        searchbar.setBackListener(this::onBackPressed);

        // Inserted at the toolbar's index before the toolbar is removed, so the searchbar takes
        // its exact place among the siblings.
        parent.addView(searchbar, index);
        parent.removeView(toolbar);

        Toolbar searchbarToolbar = searchbar.getToolbar();
        View contentContainer = findViewById(R.id.content);
        MarginLayoutParams params = (MarginLayoutParams) contentContainer.getLayoutParams();
        // Pushes the content down by the searchbar's minimum height; for example, a 56 px minimum
        // height gives a 56 px top margin.
        params.topMargin = searchbar.getMinimumHeight();
        contentContainer.setLayoutParams(params);
        setSupportActionBar(searchbarToolbar);

        return searchbar;
    }

    private void startSearchSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

        try {
            activityResultLauncher.launch(intent);

        } catch (ActivityNotFoundException e) {
            // Thrown when no app can handle speech recognition; the user gets a toast instead of a
            // crash.
            toaster.showLong(R.string.speech_unavailable);
        }
    }
}
