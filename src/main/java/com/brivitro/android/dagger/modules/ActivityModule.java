package com.brivitro.android.dagger.modules;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivitro.android.activity.AboutActivity;
import com.brivitro.android.activity.DebugActivity;
import com.brivitro.android.activity.SettingsActivity;
import com.brivitro.android.activity.StoreListActivity;
import com.brivitro.android.activity.startscreen.BrochurestreamFragment;
import com.brivitro.android.activity.startscreen.BrochurestreamTabFragment;
import com.brivitro.android.activity.startscreen.FavoriteBrochureStreamTabFragment;
import com.brivitro.android.activity.startscreen.FavoriteStoreBrochureFragment;
import com.brivitro.android.activity.startscreen.NearbyFragment;
import com.brivitro.android.activity.startscreen.StorefilterFragment;
import com.brivitro.android.brochure.BrochureFragment;
import com.brivitro.android.brochure.BrochureOverview;
import com.brivitro.android.brochure.BrochurePager;
import com.brivitro.android.brochure.BrochureStoremap;
import com.brivitro.android.brochure.BrochureViewSegmentPager;
import com.brivitro.android.brochure.BrochuresVerticalPagerFragment;
import com.brivitro.android.brochure.RelatedBrochures;
import com.brivitro.android.dagger.components.ActivityScope;
import com.brivitro.android.dagger.components.FragmentScope;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.preference.ChangeBackendEndpointPreference;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.OfferUseCase;

/**
 * Per-activity bindings. Each fragment type declared below is tied to FragmentScope, and the
 * static methods supply objects scoped to the hosting activity.
 */
public abstract class ActivityModule {

    @FragmentScope
    abstract BrochurestreamTabFragment brochurestreamTabFragment();

    @FragmentScope
    abstract BrochurestreamFragment brochurestreamFragment();

    @FragmentScope
    abstract DebugActivity.SettingsFragment debugSettingsFragment();

    @FragmentScope
    abstract ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment changeBackendEndpointPreferenceFragment();

    @FragmentScope
    abstract AboutActivity.AboutFragment aboutFragment();

    @FragmentScope
    abstract SettingsActivity.SettingsFragment settingsFragment();

    @FragmentScope
    abstract BrochureFragment brochureFragment();

    @FragmentScope
    abstract BrochureStoremap brochureStoremap();

    @FragmentScope
    abstract BrochurePager brochurePager();

    @FragmentScope
    abstract RelatedBrochures relatedBrochures();

    @FragmentScope
    abstract BrochureViewSegmentPager brochureViewSegmentPager();

    @FragmentScope
    abstract BrochureOverview brochureOverview();

    @FragmentScope
    abstract BrochuresVerticalPagerFragment brochuresVerticalPagerFragment();

    @FragmentScope
    abstract StoreListActivity.StoreListTab storeListTab();

    @FragmentScope
    abstract StoreListActivity.StoreListFragment storeListFragment();

    @FragmentScope
    abstract StorefilterFragment storefilterFragment();

    @FragmentScope
    abstract FavoriteBrochureStreamTabFragment favoriteBrochurestreamTabFragment();

    @FragmentScope
    abstract FavoriteStoreBrochureFragment newFavoriteStoreBrochureFragment();

    @FragmentScope
    abstract NearbyFragment nearbyFragment();

    /**
     * Context here is the activity itself, not the application context. Anything that receives it
     * and outlives the activity keeps the activity alive.
     */
    @ActivityScope
    static Context context(Activity activity) {
        return activity;
    }

    /**
     * The host must be an AppCompatActivity, or this cast throws ClassCastException. The result is
     * the support manager, not the platform FragmentManager.
     */
    @ActivityScope
    static FragmentManager fragmentManager(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager();
    }

    /**
     * Passes the activity as the launcher's context, so in-activity launches can start activities
     * without FLAG_ACTIVITY_NEW_TASK. ApplicationModule builds its own launcher from a plain
     * Context.
     */
    @ActivityScope
    static ActivityLauncher activityLauncher(Activity activity, OfferUseCase ouc, LocationManager manager,
                                             AppSettings settings, Tracker tracker,
                                             RuntimeToggles runtimeToggles, Toggles featureToggles) {
        return new ActivityLauncher(activity, ouc, manager, settings, tracker, runtimeToggles,
                featureToggles);
    }

    // Expose each concrete fragment as a plain Fragment inside its own subcomponent.
    interface StoreListTabModule {
        Fragment fragment(StoreListActivity.StoreListTab fragment);
    }

    interface FavoriteStoreBrochureFragmentModule {
        Fragment fragment(FavoriteStoreBrochureFragment fragment);
    }

    interface FavoriteBrochurestreamTabFragmentModule {
        Fragment fragment(FavoriteBrochureStreamTabFragment fragment);
    }

    interface StorefilterFragmentModule {
        Fragment fragment(StorefilterFragment fragment);
    }

    interface SettingsFragmentModule {
        Fragment fragment(SettingsActivity.SettingsFragment fragment);
    }

    interface NearbyFragmentModule {
        Fragment fragment(NearbyFragment fragment);
    }

    /**
     * Unlike its neighbours, this name has no Module suffix, so search for DebugSettingsFragment
     * to find it.
     */
    interface DebugSettingsFragment {
        Fragment fragment(DebugActivity.SettingsFragment fragment);
    }

    interface BrochureViewSegmentPagerModule {
        Fragment fragment(BrochureViewSegmentPager fragment);
    }

    interface BrochurestreamTabFragmentModule {
        Fragment fragment(BrochurestreamTabFragment fragment);
    }

    interface BrochureStoremapModule {
        Fragment fragment(BrochureStoremap fragment);
    }

    interface BrochureFragmentModule {
        Fragment fragment(BrochureFragment fragment);
    }
}
