/*
 * Hosts the start screen's brochure stream, showing either a popular or a new brochure tab as a
 * child fragment in fragment_holder. The chosen tab is kept in a field, saved in the instance
 * state and restored in onCreate. onViewCreated then reattaches that tab without tracking, or
 * falls back to the popular tab. Dependencies are injected in onAttach, and a creation argument
 * can ask for the page impression to be replaced once when the view is created.
 */
package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;

import dagger.android.support.AndroidSupportInjection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

public class BrochurestreamFragment extends Fragment {
    public static final String TAG = "TAG_BROCHURESTREAM_FRAGMENT";

    /**
     * Values are the two tab constants below; UNSET lies outside this set and marks that no tab
     * has been chosen yet.
     */
    @VisibleForTesting @IntDef({POPULAR_PAGE, NEW_PAGE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Tab {}
    public static final int POPULAR_PAGE = 0;
    public static final int NEW_PAGE = 1;
    private static final String STATE_CURRENT_BROCHURESTREAM_TAB = "current_brochurestream_tab";
    public static final String ARG_FINISH_CURRENT_AND_START_NEXT =
        "ARG_FINISH_CURRENT_AND_START_NEXT";
    public static final int UNSET = -1;

    @Inject Tracker tracker;
    @Inject RuntimeToggles runtimeToggles;
    @Inject PageImpressionManager pageImpressionManager;

    /**
     * Set only by onFilterItemSelected, so it holds POPULAR_PAGE, NEW_PAGE or UNSET.
     */
    private @Tab int lastActiveBrochurestreamTab = UNSET;

    /**
     * The flag travels in the arguments bundle, so it survives recreation until onViewCreated
     * removes it.
     */
    public static BrochurestreamFragment newInstance(boolean finishCurrentAndStartNext) {
        final Bundle args = new Bundle();
        args.putBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, finishCurrentAndStartNext);

        final BrochurestreamFragment brochurestreamFragment = new BrochurestreamFragment();
        brochurestreamFragment.setArguments(args);
        return brochurestreamFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs here so tracker and pageImpressionManager are set before the later
        // callbacks use them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to UNSET for a fresh start or for a bundle without the key.
        lastActiveBrochurestreamTab = savedInstanceState != null
            ? savedInstanceState.getInt(STATE_CURRENT_BROCHURESTREAM_TAB, UNSET)
            : UNSET;
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        @Nullable
            ViewGroup container,
        @Nullable
            Bundle savedInstanceState)
        {
        // Hides the activity's floating action button while this screen is shown; getActivity()
        // must be non-null here.
        FloatingActionButton fab =
            Utils.findFAB(BrochurestreamFragment.this.getActivity().findViewById(android.R.id.content));
        fab.setVisibility(View.GONE);

        return inflater.inflate(R.layout.brochurestream_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, false)) {
            replacePageImpression();
            // Removing the flag after use keeps a later view recreation from replacing the
            // impression again.
            args.remove(ARG_FINISH_CURRENT_AND_START_NEXT);
        }

        // Restored and default tabs are shown without a tracking event, so only user choices are
        // tracked.
        if (lastActiveBrochurestreamTab != UNSET) {
            selectTab(lastActiveBrochurestreamTab);
        } else {
            onFilterItemSelected(R.id.action_popular_brochures, false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_BROCHURESTREAM_TAB, lastActiveBrochurestreamTab);
    }

    /**
     * Entry point for user menu picks, so the chosen mode is always tracked.
     */
    public boolean onFilterItemSelected(@IdRes int id) {

        return onFilterItemSelected(id, true);
    }

    public boolean onFilterItemSelected(@IdRes int id, boolean trackUsage) {
        // Unknown ids leave the tab unchanged and send no event, yet still return true.
        String mode = null;

        switch (id) {
        case R.id.action_popular_brochures:
            lastActiveBrochurestreamTab = POPULAR_PAGE;
            Utils.attachFragment(getChildFragmentManager(), () ->
                    BrochurestreamTabFragment.newInstance(POPULAR_PAGE),
                "TAG_POPULAR_PAGE",
                R.id.fragment_holder);
            mode = "popular";
            break;
        case R.id.action_new_brochures:
            lastActiveBrochurestreamTab = NEW_PAGE;
            Utils.attachFragment(getChildFragmentManager(), () ->
                    BrochurestreamTabFragment.newInstance(NEW_PAGE),
                "TAG_NEW_PAGE",
                R.id.fragment_holder);
            mode = "new";
            break;
        }
        if (trackUsage && mode != null)
            tracker.userAppEvent("startscreen.modeselect.click", "mode", mode);
        return true;
    }

    @SuppressLint("SwitchIntDef")
    private void selectTab(@Tab int tab){
        // Any value other than the two tab constants throws IllegalArgumentException;
        // onViewCreated calls this only once the tab is no longer UNSET.
        switch (tab) {
        case POPULAR_PAGE:
            onFilterItemSelected(R.id.action_popular_brochures, false);
            break;
        case NEW_PAGE:
            onFilterItemSelected(R.id.action_new_brochures, false);
            break;
        default:
            throw new IllegalArgumentException("Non existent tab type: " + tab);
        }
    }

    private void replacePageImpression() {
        // Replaces the current impression for the STARTSCREEN page, passing null for both
        // remaining arguments.
        pageImpressionManager.replacePageImpression(getActivity(), "STARTSCREEN", null, null);
    }
}
