/*
 * Runs the start screen's app bar as a search field in which focus on the text view is search
 * mode: while focused, the start icon becomes a back arrow, the end icon clears the text and a dim
 * overlay shows. Touches on the compound icons are hit-tested by hand in onSearchTouchListener.
 * Editor actions, suggestion picks and startSearch all reach startSearchActivity, which tracks the
 * search type and opens the results, and then closeSearchMode runs. Dependencies are injected in
 * the constructor before any of them is read, and the owner sets the three listeners and
 * no-location mode afterwards.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.brivitro.android.R;
import com.brivitro.android.activity.LocationActivity;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.StartscreenToolbarBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.misc.SearchSuggestionsProvider;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SearchSuggestionsAdapter;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Preconditions;

import javax.inject.Inject;
import javax.inject.Named;

public class StartscreenToolbar extends com.google.android.material.appbar.AppBarLayout {

    // indices into the compound drawables array
    private static final int DRAWABLE_START = 0;
    private static final int DRAWABLE_END = 2;

    /**
     * When true, the search field cannot take focus, and any touch on it shows a location hint
     * instead of starting a search.
     */
    private boolean noLocationMode = false;

    @Inject Toggles toggles;
    @Inject Tracker tracker;
    @Inject @Named("application") ActivityLauncher activityLauncher;
    @Inject SearchSuggestionsAdapter searchSuggestionsAdapter;

    private StartscreenToolbarBinding binding;

    private OnSearchModeChangedListener searchModeListener;
    private OnSpeechInputClickListener speechInputClickListener;
    private OnScanButtonClickListener scanButtonClickListener;

    public interface OnSearchModeChangedListener {
        void onSearchModeChanged(boolean isInSearchMode);
    }

    public interface OnSpeechInputClickListener {
        void onSpeechInputClick();
    }

    public interface OnScanButtonClickListener {
        void onScanButtonClick();
    }

    /**
     * Turning focus off keeps a tap from entering search mode; the end (voice) icon is dimmed to
     * alpha 100 of 255 rather than hidden.
     */
    public void setNoLocationMode(boolean isInNoLocationMode) {
        this.noLocationMode = isInNoLocationMode;
        binding.toolbarSearch.setFocusable(!isInNoLocationMode);
        binding.toolbarSearch.setFocusableInTouchMode(!isInNoLocationMode);

        Drawable voiceIcon = getIcon(DRAWABLE_END);
        if(voiceIcon != null) {
            voiceIcon.setAlpha(isInNoLocationMode ? 100 : 255);
        }
    }

    public StartscreenToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = StartscreenToolbarBinding.inflate(LayoutInflater.from(context), this);

        // The lines below read the injected fields (toggles for the end icon and the adapter), so
        // injection must run here, after the binding exists and before those reads.
        ComponentProvider.injectView(context, this);

        binding.toolbarSearch.setHint(getContext().getResources().getString(R.string.search_app, Utils.appName(getContext())));
        // Unfocused icons: the search glass at start, and the microphone at end only when voice
        // search is on; otherwise the end slot is empty.
        binding.toolbarSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24dp, 0, getSearchBarDrawableRight(), 0);
        binding.toolbarSearch.setOnFocusChangeListener(this::onSearchFocusChange);
        binding.toolbarSearch.setOnTouchListener(this::onSearchTouchListener);
        binding.toolbarSearch.setOnItemClickListener(this::onSearchItemClick);
        binding.toolbarSearch.setOnEditorActionListener(this::onSearchEditorAction);
        // Without this toggle the field gets no adapter and shows no dropdown, so
        // onSearchItemClick is never reached.
        if(toggles.hasMarktjagdSearchAutocomplete()) {
            binding.toolbarSearch.setAdapter(searchSuggestionsAdapter);
        }

        // The scrim trigger is the bottom edge of the toolbar frame: for example, a 24px top
        // margin and a 56px height give 80px, so the scrim appears once less than that is visible.
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) binding.toolbarFrame.getLayoutParams();
        binding.frame
                .setScrimVisibleHeightTrigger(
                        lp.topMargin + lp.height);
    }

    public void setScanButtonClickListener(OnScanButtonClickListener listener) {
        this.scanButtonClickListener = listener;
    }

    /**
     * The toolbar is the activity's action bar, whose menu the activity rebuilds: it calls this
     * from onCreateOptionsMenu so that the scan action is offered and a tap calls the listener.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If no listener is set before the menu is built, no scan item is added; a listener set
        // later takes effect only when the menu is created again.
        if (scanButtonClickListener == null) return;
        inflater.inflate(R.menu.scan, menu);
        menu.findItem(R.id.action_scan).setOnMenuItemClickListener(item -> {
            scanButtonClickListener.onScanButtonClick();
            return true;
        });
    }

    public void setSearchModeListener(OnSearchModeChangedListener listener) {
        this.searchModeListener = listener;
    }

    public void setSpeechInputClickListener(OnSpeechInputClickListener listener) {
        this.speechInputClickListener = listener;
    }

    /**
     * Null and empty terms do nothing; otherwise the results open first, and then the field is
     * cleared and unfocused, which ends search mode through onSearchFocusChange.
     */
    public void startSearch(String term, String type) {
        // skip empty search requests
        if (TextUtils.isEmpty(term)) return;

        startSearchActivity(term, type);

        closeSearchMode();
    }

    /**
     * Search mode has no flag of its own; it is exactly whether the text field holds focus.
     */
    public boolean isInSearchMode() {
        return binding.toolbarSearch.hasFocus();
    }

    public void closeSearchMode() {
        // The text is cleared first, so the field leaves search mode empty; losing focus then
        // swaps the icons back and hides the keyboard.
        binding.toolbarSearch.setText(null);
        binding.toolbarSearch.clearFocus();
    }

    @DrawableRes private int getSearchBarDrawableRight() {
        return toggles.hasVoiceSearch() ? R.drawable.ic_mic_24dp : 0;
    }

    /**
     * Runs on each focus gain or loss of the field, so it is the single place that switches the UI
     * between search mode and normal mode.
     */
    private void onSearchFocusChange(View searchView, boolean hasFocus) {
        if (hasFocus) {
            tracker.userAppEvent("startscreen.search.focus");
            // In search mode the start slot shows the back arrow and the end slot shows the clear
            // icon; onSearchTouchListener maps these to closing and clearing.
            binding.toolbarSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_back_24dp, 0, R.drawable.ic_clear_24dp, 0);
        } else {
            binding.toolbarSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24dp, 0, getSearchBarDrawableRight(), 0);

            // The keyboard is hidden on every focus loss, including the one caused by
            // closeSearchMode.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.toolbarSearch.getWindowToken(), 0);
        }

        if (searchModeListener != null) {
            searchModeListener.onSearchModeChanged(hasFocus);
        }

        // The dim overlay covers the content while searching, and bringing the toolbar frame to
        // the front keeps the field drawn above it.
        binding.dim.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        binding.toolbarFrame.bringToFront();
    }

    private void onSearchItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The cast requires the adapter to hold Entry items. Brochure and company picks close
        // search mode and are saved as recent queries by title, while plain suggestions go on to
        // startSearch, which closes search mode itself.
        SearchSuggestionsAdapter.Entry entry = (SearchSuggestionsAdapter.Entry) adapterView.getItemAtPosition(pos);
        if(entry.isBrochure() || entry.isCompany()) {
            closeSearchMode();

            // The recent query is saved with no second display line (null).
            final SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getContext(),
                    "hu.prospecto.m.provider.SearchSuggestionsProvider", SearchSuggestionsProvider.MODE);
            suggestions.saveRecentQuery(entry.getTitle(), null);
        }
        if(entry.isBrochure()) {
            tracker.setNextReferrerElement("startscreen.searchautocomplete");
            activityLauncher.brochureActivity(entry.getBrochure(), null, entry.getCompanyId()).start();
        } else if(entry.isCompany()) {
            tracker.userAppEvent("startscreen.search.submit",
                    "companyname", entry.getTitle());
            activityLauncher.companyActivity(entry.getCompanyId()).start();
        } else {
            // An entry that is neither a brochure nor a company is searched by its title as a
            // "suggestion", so an empty title does nothing.
            startSearch(entry.getTitle(), "suggestion");
        }
    }

    private boolean onSearchTouchListener(View searchView, MotionEvent event) {
        // In no-location mode every event of a touch is consumed, not only the first, and each
        // shows the snackbar; its OK action opens the location screen targeted at the start
        // screen.
        if (this.noLocationMode) {
            Snackbar
                    .make(this, R.string.search_no_location_hint, Snackbar.LENGTH_LONG)
                    .setAction(android.R.string.ok, v -> activityLauncher.locationActivity(LocationActivity.TARGET_ACTIVITY_STARTSCREEN).start())
                    .show();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The start hit area runs from the left padding across the icon's width: for example,
            // padding 16 and a 24px icon accept x from 16 to 40. A hit there is always consumed
            // but only closes search when the field is focused, so a tap on the search glass does
            // nothing.
            Drawable startIcon = getIcon(DRAWABLE_START);

            // check if back arrow was clicked
            if (startIcon != null && event.getX() >= binding.toolbarSearch.getPaddingLeft() &&
                    event.getX() <= (binding.toolbarSearch.getPaddingLeft() + startIcon.getBounds().width())) {
                if(isInSearchMode()) closeSearchMode();
                return true;
            }

            // For the end area, a width of 400, a 24px icon and padding 16 put the start of the
            // hit area at x = 360.
            Drawable endIcon = getIcon(DRAWABLE_END);
            // check if drawable icon is visible
            if (endIcon == null) return false;

            // check if touch was on the drawable section
            if(event.getX() >= (binding.toolbarSearch.getWidth() - endIcon.getBounds().width() - binding.toolbarSearch.getPaddingRight()) &&
                    event.getX() <= (binding.toolbarSearch.getWidth() + binding.toolbarSearch.getPaddingRight())) {
                // check if clear text icon was clicked
                if (binding.toolbarSearch.hasFocus()) {
                    binding.toolbarSearch.setText(null);
                // or voice icon
                } else if (speechInputClickListener != null) {
                    speechInputClickListener.onSpeechInputClick();
                }
                // Returning true stops the EditText from handling this press itself.
                return true;
            }
        }
        // Moves, ups and touches outside the icons fall through to normal EditText handling.
        return false;
    }

    private boolean onSearchEditorAction(TextView searchView, int actionId, KeyEvent event) {
        // A soft-keyboard search action arrives with a null event, while a hardware Enter arrives
        // as a key event; both are consumed here whether or not they start a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                event != null &&
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // A hardware Enter comes as a key down and a key up; only the down searches.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                startSearch(searchView.getText().toString(), "text");
            }
            return true;
        }
        return false;
    }

    private void startSearchActivity(@NonNull String searchString, @NonNull String type) {
        Preconditions.checkNotNull(searchString);

        // Only the three known types are tracked; any other type skips tracking but still opens
        // the results screen. "speech" is never produced in this class and comes only from outside
        // callers of startSearch.
        switch(type) {
            case "text":
                tracker.userAppEvent("startscreen.search.submit",
                        "searchterm", searchString);
                break;
            case "speech":
                tracker.userAppEvent("startscreen.search.speechinput",
                        "searchterm", searchString);
                break;
            case "suggestion":
                tracker.userAppEvent("startscreen.search.submit",
                        "suggestion", searchString);
                break;
        }
        activityLauncher.searchResultActivity(searchString).start();
    }

    /**
     * position indexes the four-slot compound arrays (0 left/start, 2 right/end). The absolute
     * slot is read first and the relative slot of the same index only when the first is empty; the
     * result is null when both are empty.
     */
    private Drawable getIcon(int position) {
        Drawable[] drawables = binding.toolbarSearch.getCompoundDrawables();
        Drawable drawable = drawables[position];

        if (drawable != null) {
            return drawable;
        } else {
            // fall back to the relative (start/end) drawables
            Drawable[] values = binding.toolbarSearch.getCompoundDrawablesRelative();
            return values[position];
        }
    }
}
