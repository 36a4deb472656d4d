/*
 * Fills every injectable field of a TermsActivity, including those set through its ancestors'
 * helpers, from twelve providers. The constructor captures the providers. injectMembers resolves
 * each provider and passes the value to a static helper: first the SharedBaseActivity helpers,
 * then BaseActivity, then SimpleActivity, and last this class's own injectTracker. Settings and
 * Tracker each arrive through two separate providers, one for each field that takes them. Whether
 * the activity ends up holding one shared object or two distinct ones depends on how those
 * providers are bound.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TermsActivity_MembersInjector implements MembersInjector<TermsActivity> {
    private final Provider<Toggles> togglesProvider;
    private final Provider<Settings> settingsProvider;
    private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;
    private final Provider<Toaster> toasterProvider;
    private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;
    private final Provider<Permissions> permissionsProvider;
    /**
     * This second Settings provider feeds the BaseActivity field, while settingsProvider feeds the
     * SharedBaseActivity one.
     */
    private final Provider<Settings> settingsProvider2;
    private final Provider<Tracker> trackerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<RuntimeToggles> runtimeTogglesProvider;
    private final Provider<SearchbarFactory> searchbarFactoryProvider;
    /**
     * Feeds only TermsActivity.tracker; trackerProvider feeds the BaseActivity tracker field.
     */
    private final Provider<Tracker> trackerProvider2;

    public TermsActivity_MembersInjector(Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider, Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider, Provider<Toaster> toasterProvider, Provider<CimTrackerEventClient> cimTrackerEventClientProvider, Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2, Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider, Provider<RuntimeToggles> runtimeTogglesProvider, Provider<SearchbarFactory> searchbarFactoryProvider, Provider<Tracker> trackerProvider2) {
        this.togglesProvider = togglesProvider;
        this.settingsProvider = settingsProvider;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.toasterProvider = toasterProvider;
        this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
        this.permissionsProvider = permissionsProvider;
        this.settingsProvider2 = settingsProvider2;
        this.trackerProvider = trackerProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.runtimeTogglesProvider = runtimeTogglesProvider;
        this.searchbarFactoryProvider = searchbarFactoryProvider;
        this.trackerProvider2 = trackerProvider2;
    }

    /**
     * Parameter order must match the constructor exactly. Two Settings providers and two Tracker
     * providers share a type, so swapping either pair still compiles but sends each value to the
     * other field.
     */
    public static MembersInjector<TermsActivity> create(
            Provider<Toggles> togglesProvider,
            Provider<Settings> settingsProvider,
            Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
            Provider<Toaster> toasterProvider,
            Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
            Provider<Permissions> permissionsProvider,
            Provider<Settings> settingsProvider2,
            Provider<Tracker> trackerProvider,
            Provider<ActivityLauncher> activityLauncherProvider,
            Provider<RuntimeToggles> runtimeTogglesProvider,
            Provider<SearchbarFactory> searchbarFactoryProvider,
            Provider<Tracker> trackerProvider2) {
        return new TermsActivity_MembersInjector(
                togglesProvider,
                settingsProvider,
                fragmentInjectorProvider,
                toasterProvider,
                cimTrackerEventClientProvider,
                permissionsProvider,
                settingsProvider2,
                trackerProvider,
                activityLauncherProvider,
                runtimeTogglesProvider,
                searchbarFactoryProvider,
                trackerProvider2);
    }

    /**
     * Ancestor fields are set before the subclass's own field, in the order shown. Each get() runs
     * once per call, and a provider that throws stops injection with only the earlier fields set.
     */
    @Override
    public void injectMembers(TermsActivity instance) {
        SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
        SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        SharedBaseActivity_MembersInjector.injectFragmentInjector(
                instance, fragmentInjectorProvider.get());
        BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
        BaseActivity_MembersInjector.injectCimTrackerEventClient(
                instance, cimTrackerEventClientProvider.get());
        BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
        BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
        BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
        SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
        SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
        // Sets the tracker declared on TermsActivity itself, the one its onResume uses for the
        // screen-view event.
        injectTracker(instance, trackerProvider2.get());
    }

    /**
     * Writes the field directly, so TermsActivity.tracker must stay non-private and in this
     * package.
     */
    public static void injectTracker(TermsActivity instance, Tracker tracker) {
        instance.tracker = tracker;
    }
}
