/*
 * Wires the activity-level Dagger graph. Each abstract ContributesAndroidInjector method declares
 * a FragmentScope subcomponent that can inject the returned fragment type. Where a method lists a
 * module, that module is one of the nested interfaces, which binds the concrete fragment to plain
 * Fragment inside that subcomponent only. The static providers derive everything from the Activity
 * that the enclosing component must already hold: the activity as a named Context, its support
 * FragmentManager and an ActivityLauncher, each kept once per ActivityScope. The fragment
 * subcomponents are children of the component that installs this module, so the fragments they
 * inject can receive these activity-scoped objects.
 */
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

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@Module
public abstract class ActivityModule {

    /**
     * Listing a module here installs it only in this fragment's subcomponent, so its Fragment
     * binding exists while a BrochurestreamTabFragment is injected and not for the other fragments
     * or for the activity.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = BrochurestreamTabFragmentModule.class)
    abstract BrochurestreamTabFragment brochurestreamTabFragment();

    /**
     * No modules are listed, so apart from the fragment instance itself this subcomponent adds no
     * bindings; BrochurestreamFragment can only receive what the activity graph and its ancestors
     * provide.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract BrochurestreamFragment brochurestreamFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = DebugSettingsFragmentModule.class)
    abstract DebugActivity.SettingsFragment debugSettingsFragment();

    @FragmentScope
    @ContributesAndroidInjector
    abstract ChangeBackendEndpointPreference.ChangeBackendEndpointPreferenceFragment changeBackendEndpointPreferenceFragment();

    @FragmentScope
    @ContributesAndroidInjector
    abstract AboutActivity.AboutFragment aboutFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = SettingsFragmentModule.class)
    abstract SettingsActivity.SettingsFragment settingsFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = BrochureFragmentModule.class)
    abstract BrochureFragment brochureFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = BrochureStoremapModule.class)
    abstract BrochureStoremap brochureStoremap();

    @FragmentScope
    @ContributesAndroidInjector
    abstract BrochurePager brochurePager();

    @FragmentScope
    @ContributesAndroidInjector
    abstract RelatedBrochures relatedBrochures();

    @FragmentScope
    @ContributesAndroidInjector(modules = BrochureViewSegmentPagerModule.class)
    abstract BrochureViewSegmentPager brochureViewSegmentPager();

    @FragmentScope
    @ContributesAndroidInjector
    abstract BrochureOverview brochureOverview();

    @FragmentScope
    @ContributesAndroidInjector
    abstract BrochuresVerticalPagerFragment brochuresVerticalPagerFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = StoreListTabModule.class)
    abstract StoreListActivity.StoreListTab storeListTab();

    @FragmentScope
    @ContributesAndroidInjector
    abstract StoreListActivity.StoreListFragment storeListFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = StorefilterFragmentModule.class)
    abstract StorefilterFragment storefilterFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = FavoriteBrochurestreamTabFragmentModule.class)
    abstract FavoriteBrochureStreamTabFragment favoriteBrochurestreamTabFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = FavoriteStoreBrochureFragmentModule.class)
    abstract FavoriteStoreBrochureFragment newFavoriteStoreBrochureFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = NearbyFragmentModule.class)
    abstract NearbyFragment nearbyFragment();

    /**
     * The Named qualifier makes this a different key from an unqualified Context, such as the one
     * AppModule provides. Code that needs the activity rather than the application context must
     * ask for this name, and it receives the Activity object itself.
     */
    @Provides @ActivityScope @Named("activity")
    static Context context(Activity activity) {
        return activity;
    }

    /**
     * Precondition: the Activity must be an AppCompatActivity, or the cast throws
     * ClassCastException the first time this is requested. ActivityScope keeps one FragmentManager
     * per activity component.
     */
    @Provides @ActivityScope
    static FragmentManager fragmentManager(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager();
    }

    /**
     * Builds the unqualified ActivityLauncher around the Activity. ApplicationModule offers a
     * separate one, named application, that takes the unqualified Context instead. The other
     * arguments are resolved from the graph.
     */
    @Provides @ActivityScope
    static ActivityLauncher activityLauncher(Activity activity, OfferUseCase offerUseCase, LocationManager locationManager,
                                             AppSettings appSettings, Tracker tracker,
                                             RuntimeToggles runtimeToggles, Toggles featureToggles) {
        return new ActivityLauncher(activity, offerUseCase, locationManager, appSettings, tracker, runtimeToggles,
                featureToggles);
    }

    // Expose each concrete fragment as a plain Fragment inside its own subcomponent.
    @Module
    interface StoreListTabModule {
        /**
         * Binds makes Fragment an alias for the instance being injected, so inside the
         * StoreListTab subcomponent a Fragment dependency receives that same tab object and not a
         * new one.
         */
        @Binds
        Fragment fragment(StoreListActivity.StoreListTab fragment);
    }

    @Module
    interface FavoriteStoreBrochureFragmentModule {
        @Binds
        Fragment fragment(FavoriteStoreBrochureFragment fragment);
    }

    @Module
    interface FavoriteBrochurestreamTabFragmentModule {
        @Binds
        Fragment fragment(FavoriteBrochureStreamTabFragment fragment);
    }

    @Module
    interface StorefilterFragmentModule {
        @Binds
        Fragment fragment(StorefilterFragment fragment);
    }

    @Module
    interface SettingsFragmentModule {
        @Binds
        Fragment fragment(SettingsActivity.SettingsFragment fragment);
    }

    @Module
    interface NearbyFragmentModule {
        @Binds
        Fragment fragment(NearbyFragment fragment);
    }

    @Module
    interface DebugSettingsFragmentModule {
        @Binds
        Fragment fragment(DebugActivity.SettingsFragment fragment);
    }

    @Module
    interface BrochureViewSegmentPagerModule {
        @Binds
        Fragment fragment(BrochureViewSegmentPager fragment);
    }

    @Module
    interface BrochurestreamTabFragmentModule {
        @Binds
        Fragment fragment(BrochurestreamTabFragment fragment);
    }

    @Module
    interface BrochureStoremapModule {
        @Binds
        Fragment fragment(BrochureStoremap fragment);
    }

    @Module
    interface BrochureFragmentModule {
        @Binds
        Fragment fragment(BrochureFragment fragment);
    }
}
