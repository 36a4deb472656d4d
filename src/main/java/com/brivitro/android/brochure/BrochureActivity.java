/*
 * Hosts a brochure viewer fragment in android.R.id.content and switches between brochures.
 * onCreate injects dependencies and restores or builds the next-brochure manager. It then adds the
 * first BrochureFragment from the intent extras, unless the saved state already holds one.
 * showBrochure either starts a new activity through ActivityLauncher or replaces the fragment in
 * place. Either way it passes along the ids of earlier brochures kept in previousBrochures. Back
 * presses go to the current fragment first, and showOnBoard can lay an overlay over the content
 * until its button is tapped.
 */
package com.brivitro.android.brochure;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivitro.android.R;
import com.brivitro.android.activity.BaseActivity;
import com.brivitro.android.misc.NextBrochureManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.feature.RuntimeToggles;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class BrochureActivity extends BaseActivity implements BrochureFragment.ActivityCallbacks {
    public static final int BROCHURE_TRANSITION_DURATION = 200;
    public static final String ARG_NEXT_BROCHURE_MODEL = "next_brochure_model";
    public static final String ARG_NEXT_BROCHURE_MANAGER = "NEXT_BROCHURE_MANAGER";
    public static final String ARG_PREVIOUS_BROCHURES = "previous_brochures";

    public static final String ARG_BROCHURE = "brochure";
    public static final String ARG_PREVIEW = "preview";
    public static final String ARG_CAMPAIGN = "campaign";
    public static final String ARG_START_PAGE = "start_page";
    public static final String ARG_COMPANY_ID = "company_id";
    public static final String ARG_RECORD_MISSED_BROCHURE = "record_missed_brochure";

    @Inject
    ActivityLauncher activityLauncher;

    @Inject
    RuntimeToggles runtimeToggles;

    /**
     * Because this is a set, revisiting a brochure adds its id only once.
     */
    private ArraySet<Long> previousBrochures = new ArraySet<>();

    public NextBrochureManager nextBrochureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the manager setup run before super.onCreate, which restores fragments.
        // That way these fields are already set when restored fragments come back.
        AndroidInjection.inject(this);

        initNextBrochureManager(savedInstanceState);

        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black_10, null));

        // The enter transition waits until startPostponedEnterTransition is called.
        postponeEnterTransition();

        if (getIntent().hasExtra(ARG_PREVIOUS_BROCHURES)) {
            for (long id : getIntent().getLongArrayExtra(ARG_PREVIOUS_BROCHURES)) {
                previousBrochures.add(id);
            }
        }

        // A new fragment is added when there is no saved state, or when the saved state has fewer
        // than two entries. onSaveInstanceState can clear an oversized bundle and then puts back
        // only the manager, leaving a size of 1, so in that case the fragment is rebuilt from the
        // intent.
        if (savedInstanceState == null || savedInstanceState.size() < 2) {
            Fragment brochureFragment = new BrochureFragment();
            Bundle args = getIntent().getExtras();
            args.putLongArray(ARG_PREVIOUS_BROCHURES, getPreviousBrochures());
            brochureFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, brochureFragment)
                    .commit();
        }
    }

    private void initNextBrochureManager(Bundle savedInstanceState) {
        //the manager is only set up when a next brochure model was passed by the intent
        if (getIntent().getParcelableExtra(ARG_NEXT_BROCHURE_MODEL) != null) {
            // A saved manager takes precedence over the intent model, so its position survives
            // recreation. Only when none was saved is a new manager built from the model's sort
            // order and current position.
            if (savedInstanceState != null && savedInstanceState.getParcelable(ARG_NEXT_BROCHURE_MANAGER) != null) {
                this.nextBrochureManager = savedInstanceState.getParcelable(ARG_NEXT_BROCHURE_MANAGER);
            } else {
                NextBrochureModel nextBrochureModel = getIntent().getParcelableExtra(ARG_NEXT_BROCHURE_MODEL);

                this.nextBrochureManager = new NextBrochureManager(nextBrochureModel.getSortBy());
                this.nextBrochureManager.calculatePage(nextBrochureModel.getCurrentPosition());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //clear the bundle in case it is too big
        if (Utils.getBundleSize(outState) > 500 * 1024) outState.clear();
        outState.putParcelable(ARG_NEXT_BROCHURE_MANAGER, nextBrochureManager);
    }

    /**
     * The overlay is placed at the given offset over the content view. Tapping its button removes
     * it before listener.onComplete runs.
     */
    public void showOnBoard(int offsetX, int offsetY, OnOnBoardingCompleteListener listener) {
        final ViewGroup parent = findViewById(android.R.id.content);
        final OnboardingNextBrochureOverlay onboardingNextBrochureOverlay = new OnboardingNextBrochureOverlay(this);
        onboardingNextBrochureOverlay.setVisibility(View.VISIBLE);
        onboardingNextBrochureOverlay.setPosition(offsetX, offsetY);
        parent.addView(onboardingNextBrochureOverlay);
        onboardingNextBrochureOverlay.setOnButtonClickListener(() -> {
            parent.removeView(onboardingNextBrochureOverlay);
            listener.onComplete();
        });
    }

    public interface OnOnBoardingCompleteListener {
        void onComplete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);

        // The fragment gets the first chance to handle back. The activity's default handling runs
        // only when the fragment returns false.
        if (fragment instanceof OnBackPressListener && ((OnBackPressListener) fragment).onBackPressed()) {
            // Already handled
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showBrochure(Brochure brochure, SharedBrochurePreview preview, boolean addToBackStack, boolean isTrackingFlow) {
        showBrochure(brochure, preview, addToBackStack, isTrackingFlow, false, false);
    }

    @Override
    public void showBrochure(Brochure brochure, SharedBrochurePreview preview, boolean addToBackStack, boolean isTrackingFlow, boolean showAsNewBrochure, boolean keepNextBrochureManager) {
        // Committing a fragment transaction after state is saved throws, so the call is dropped
        // when the activity is finishing, destroyed or has saved its state.
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);

        if (fragment instanceof BrochureFragment) {
            // The current brochure's id is recorded before switching, so the next screen receives
            // it in the previous-brochures array.
            previousBrochures.add(((BrochureFragment) fragment).getBrochureId());
        }

        // This groups as (hasLayout && hasGalraTra) || (!showAsNewBrochure && extractTileout() !=
        // null). Either case opens a new activity at the intent's start page, which defaults to 0.
        // The activity itself is passed only when a preview exists.
        if (brochure.hasLayout() && runtimeToggles.hasGalraTra() || !showAsNewBrochure && brochure.extractTileout() != null) {
            activityLauncher.brochureActivity(brochure, getIntent().getIntExtra(ARG_START_PAGE, 0), getPreviousBrochures(), preview, preview != null ? this : null).start();
        } else {
            // Unless told to keep it, an existing manager is dropped and its intent extra removed,
            // so recreation will not rebuild it. The swap is also kept off the back stack.
            if (!keepNextBrochureManager && nextBrochureManager != null) {
                nextBrochureManager = null;
                getIntent().removeExtra(ARG_NEXT_BROCHURE_MODEL);
                addToBackStack = false;
            }
            fragment = new BrochureFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CAMPAIGN, getIntent().getStringExtra(ARG_CAMPAIGN));
            args.putParcelable(ARG_BROCHURE, brochure);
            args.putLongArray(ARG_PREVIOUS_BROCHURES, getPreviousBrochures());
            args.putParcelable(ARG_PREVIEW, preview);
            // In a tracking flow ARG_COMPANY_ID is removed. When that flow is also not stacking,
            // the record-missed flag is copied from the intent.
            if (isTrackingFlow) {
                args.remove(ARG_COMPANY_ID);
            }
            if (isTrackingFlow && !addToBackStack) {
                args.putBoolean(ARG_RECORD_MISSED_BROCHURE, getIntent().getBooleanExtra(ARG_RECORD_MISSED_BROCHURE, false));
            }
            fragment.setArguments(args);

            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            if (addToBackStack) t.addToBackStack(null);
            t.replace(android.R.id.content, fragment)
                    .commit();

            // Runs the replace immediately, so findFragmentById sees the new fragment as soon as
            // this call returns.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Copies the set into an array for bundles and intents. The order follows the set's iteration.
     */
    private long[] getPreviousBrochures() {
        long[] ids = new long[previousBrochures.size()];

        int i = 0;
        for (long id : previousBrochures) {
            ids[i] = id;
            i++;
        }

        return ids;
    }
}
