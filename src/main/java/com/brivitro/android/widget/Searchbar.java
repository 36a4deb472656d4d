/*
 * A toolbar-style search field that launches search, brochure or company screens. The constructor
 * inflates the layout, sets the hint and icons, and attaches the suggestions adapter when the
 * autocomplete toggle is on. It wires the focus, touch, item-click and editor listeners. Search
 * mode simply means the text field has focus. Gaining focus swaps in back and clear icons and
 * shows the dims. Losing focus restores the search and mic icons, hides the keyboard and the dims.
 * Every submission passes through startSearchActivity, which tracks it and launches the result
 * screen unless the listener declines. Then closeSearchMode restores the preset text and moves
 * focus to the frame.
 */
package com.brivitro.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.drawable.Drawable;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.databinding.SearchbarViewBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Preconditions;

import javax.inject.Named;

@SuppressLint("ViewConstructor")
@AutoFactory
public class Searchbar extends FrameLayout {
    @NonNull private final Tracker tracker;
    @NonNull private final ActivityLauncher activityLauncher;
    @Nullable private final View contentDim;
    private String trackingFeature;
    /** The preset query to reset to when closing search mode. */
    private String preset;
    private OnSpeechInputClickListener speechInputClickListener;
    private OnBackListener backListener;
    private OnSearchListener searchListener;
    private Toolbar toolbar;
    private AppCompatAutoCompleteTextView search;

    private Toggles toggles;
    private View frame;
    /**
     * The primary brand color, read once and used as the bar's background.
     */
    int ciPrimary;
    private View dim;

    public Searchbar(@Nullable View contentDim,
                     @Provided @NonNull @Named("activity") Context context,
                     @Provided @NonNull Toggles toggles,
                     @Provided @NonNull SearchSuggestionsAdapter suggestionsAdapter,
                     @Provided @NonNull Tracker tracker,
                     @Provided @NonNull ActivityLauncher activityLauncher) {
        super(context);
        this.contentDim = contentDim;
        this.tracker = tracker;
        this.activityLauncher = activityLauncher;
        this.toggles = toggles;

        SearchbarViewBinding vb = SearchbarViewBinding.inflate(LayoutInflater.from(context), this);
        toolbar = vb.toolbar;
        frame = vb.toolbarFrame;
        search = vb.toolbarSearch;
        dim = vb.dim;
        ciPrimary = getResources().getColor(R.color.ci_primary, null);

        search.setHint(getContext().getResources().getString(R.string.search_app, Utils.appName(getContext())));
        // Left is the search icon. The right mic icon appears only with voice search on, since 0
        // means no drawable there.
        search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24dp, 0, getSearchBarDrawableRight(), 0);

        setBackgroundColor(ciPrimary);

        // Without this toggle no adapter is attached, and typing shows no dropdown.
        if (toggles.hasMarktjagdSearchAutocomplete()) search.setAdapter(suggestionsAdapter);

        search.setOnFocusChangeListener(this::onSearchFocusChange);
        search.setOnTouchListener(this::onSearchTouchListener);
        search.setOnItemClickListener(this::onSearchItemClick);
        search.setOnEditorActionListener(this::onSearchEditorAction);

        if (contentDim != null) {
            // Tapping the dimmed content outside the bar leaves search mode.
            contentDim.setOnClickListener(Debounce.debounce(v -> closeSearchMode()));
        }

        // The frame's layout params must be MarginLayoutParams. A 48 px frame with 8 px top and
        // bottom margins gives a minimum height of 64 px.
        MarginLayoutParams lp = (MarginLayoutParams) frame.getLayoutParams();
        setMinimumHeight(lp.height + lp.topMargin + lp.bottomMargin);

        float dp = 3;
        // Converts 3 dp to pixels, so on a density of 2.0 the elevation is 6 px.
        setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Returns the toolbar backing this {@link Searchbar}.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    private int getSearchBarDrawableRight() {
        return toggles.hasVoiceSearch() ? R.drawable.ic_mic_24dp : 0;
    }

    public void setTrackingFeature(String feature) {
        trackingFeature = feature;
    }

    /**
     * Set a listener to be notified when the speech input icon is pressed.
     */
    public void setSpeechInputClickListener(OnSpeechInputClickListener speechInputClickListener) {
        this.speechInputClickListener = speechInputClickListener;
    }

    /**
     * Set a listener to be notified when the user taps the search view back icon.
     *
     * @see OnBackListener
     */
    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Set a listener to be notified on submit the search view.
     * Return true to let the search result activity start.
     *
     * @see OnSearchListener
     */
    public void setSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    /**
     * Preset the searchbar display and value.
     *
     * It's reset to this value when resetting the search input.
     */
    public void setQuery(String query) {
        // The text closeSearchMode restores, so the preset survives edits that the user abandons.
        preset = query;
        search.setText(query);
    }

    /**
     * Start a search.
     */
    public void startSearch(String query, String eventReason) {
        // An empty or null query is ignored outright: nothing is tracked, launched or closed.
        if (TextUtils.isEmpty(query)) return;

        startSearchActivity(query, eventReason);
        closeSearchMode();
    }

    public boolean isInSearchMode() {
        return search.hasFocus();
    }

    public void closeSearchMode() {
        // Moving focus to the frame takes it off the field, which runs onSearchFocusChange(false)
        // to restore icons and hide the dims. This only works if the frame can take focus.
        search.setText(preset);
        frame.requestFocus();
    }

    private void onSearchFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            trackAppEvent("search.focus");
            // In search mode the left icon becomes back and the right one clear, which
            // onSearchTouchListener reads.
            search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_back_24dp, 0, R.drawable.ic_clear_24dp, 0);
        } else {
            search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24dp, 0, getSearchBarDrawableRight(), 0);
            InputMethodManager inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard when the field loses focus.
            inputMethodManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
        }

        if (contentDim != null) {
            contentDim.setVisibility(hasFocus ? VISIBLE : GONE);
            // The content dim is raised so it covers other content, then the bar's own dim and
            // frame are shown above it.
            contentDim.bringToFront();
        }

        dim.setVisibility(hasFocus ? VISIBLE : GONE);
        frame.bringToFront();
    }

    private void onSearchItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchSuggestionsAdapter.Entry item = (SearchSuggestionsAdapter.Entry) adapterView.getItemAtPosition(position);
        // Brochure and company picks are saved as recent queries here. Text suggestions go through
        // startSearch instead, which also closes search mode.
        if (item.isBrochure() || item.isCompany()) {
            closeSearchMode();
            int mode = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;
            new SearchRecentSuggestions(getContext(), "hu.prospecto.m.provider.SearchSuggestionsProvider", mode)
                    .saveRecentQuery(item.getTitle(), null);
        }
        if (item.isBrochure()) {
            if (trackingFeature != null) {
                // set the next referrer element
                tracker.setNextReferrerElement(trackingFeature + ".searchautocomplete");
            }
            // The company id passed here comes from the brochure entry, which never carries one.
            activityLauncher.brochureActivity(item.getBrochure(), null, item.getCompanyId()).start();
        } else if (item.isCompany()) {
            // Company picks are tracked as a submit with the company's name.
            trackAppEvent("search.submit", "companyname", item.getTitle());
            activityLauncher.companyActivity(item.getCompanyId()).start();
        } else {
            // A text suggestion is submitted like typed text but tracked with the reason
            // "suggestion".
            startSearch(item.getTitle(), "suggestion");
        }
    }

    private boolean onSearchTouchListener(View view, MotionEvent event) {
        // Only the press is handled. Other events return false so the field keeps its normal touch
        // behavior.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

        // check back button is used
        Drawable backButton = getIcon(Gravity.START);
        // A hit on the left icon spans from the left padding to the padding plus the icon width.
        // With 16 px padding and a 24 px icon, x must be between 16 and 40.
        if (backButton != null && event.getX() >= search.getPaddingLeft() && event.getX() <= (search.getPaddingLeft() + backButton.getBounds().width())) {
            // The same icon closes search mode when focused, or calls the back listener otherwise.
            // Either way the touch is consumed.
            if (isInSearchMode()) {
                closeSearchMode();
            } else if (backListener != null) {
                backListener.onBack();
            }
            return true;
        }

        // check mic button clicked
        Drawable voiceButton = getIcon(Gravity.END);
        // A hit on the right icon spans from width minus icon width minus right padding to width
        // plus right padding. For 400, 24 and 16, x runs from 360 to 416.
        if (voiceButton != null && event.getX() >= (search.getWidth() - voiceButton.getBounds().width() - search.getPaddingRight()) && event.getX() <= (search.getWidth() + search.getPaddingRight())) {
            // When focused, the right icon is clear and empties the field. Otherwise it is the
            // mic. With voice search off the right icon is null, so the check above skips it.
            if (search.hasFocus()) {
                search.setText(null);
            } else if (speechInputClickListener != null) {
                speechInputClickListener.onSpeechInputClick();
            }
            return true;
        }

        return false;
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action or an Enter key event. Everything else returns
        // false, leaving it to the field.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER))
            return false;

        startSearch(v.getText().toString(), "text");
        return true;
    }

    private void startSearchActivity(String query, String eventReason) {
        Preconditions.checkNotNull(query);

        // eventReason must be non-null, since switching on a null String throws
        // NullPointerException. An unlisted reason is tracked as nothing but still launches.
        switch (eventReason) {
            case "text":
                trackAppEvent("search.submit", "searchterm", query);
                break;
            case "speech":
                trackAppEvent("search.speechinput", "searchterm", query);
                break;
            case "suggestion":
                trackAppEvent("search.submit", "suggestion", query);
                break;
        }

        // The search result activity starts when there is no listener or the listener returns true.
        if (searchListener == null || searchListener.onSearch(query)) {
            activityLauncher.searchResultActivity(query).start();
        }
    }

    private void trackAppEvent(String name, Object... args) {
        // Without a tracking feature no events are sent. Names get the feature as a prefix, so
        // "home" yields "home.search.focus".
        if (trackingFeature != null) {
            tracker.userAppEvent(trackingFeature + "." + name, args);
        }
    }

    private Drawable getIcon(int gravity) {
        // Index 0 is the left or start drawable and 2 the right or end one. If the absolute slot
        // is empty, the relative one is used.
        Drawable icon = search.getCompoundDrawables()[gravity == Gravity.START ? 0 : 2];

        if (icon == null) {
            icon = search.getCompoundDrawablesRelative()[gravity == Gravity.START ? 0 : 2];
        }

        return icon;
    }

    public interface OnSpeechInputClickListener {
        void onSpeechInputClick();
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Lets a screen handle a submitted query itself instead of opening the result screen.
     */
    public interface OnSearchListener {
        /**
         * Callback when the search input is submitted with the current value.
         *
         * @return true to start the search result activity, false if you handled it yourself.
         */
        boolean onSearch(String value);
    }
}
