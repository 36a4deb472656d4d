/*
 * Fills the injected fields of an OffersStoreListActivity from fifteen providers, one field per
 * provider. The constructor and create only store the providers. injectMembers then calls get() on
 * each provider and writes the results into the activity, starting with the fields of the topmost
 * base class, then BaseActivity, then SimpleActivity, and ending with the activity's own four
 * fields. Settings, Tracker and ActivityLauncher each have two providers, because each of those
 * types fills one field at a base-class level and another field at a different level.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.adapter.StoreAdapter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.store.StoreHelper;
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

public final class OffersStoreListActivity_MembersInjector implements MembersInjector<OffersStoreListActivity> {
  /**
   * The fields hold providers rather than instances, so no dependency is built until injectMembers
   * runs. Whether a get() call returns a new object or a shared one depends on how each provider
   * is scoped where it is bound.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> sharedSettingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Has the same type as sharedSettingsProvider but is kept separate, because it feeds
   * BaseActivity_MembersInjector.injectSettings rather than the SharedBaseActivity setter.
   */
  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Tracker> baseTrackerProvider;

  private final Provider<ActivityLauncher> baseActivityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  private final Provider<StoreAdapter> storesAdapterProvider;

  /**
   * Kept apart from baseActivityLauncherProvider: this one fills OffersStoreListActivity's own
   * activityLauncher field, while the other fills the field set through
   * BaseActivity_MembersInjector.
   */
  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<StoreHelper> storeHelperProvider;

  /**
   * Only stores its arguments and calls no get(), so building the injector is cheap and cannot
   * fail on a missing binding.
   */
  public OffersStoreListActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> sharedSettingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> baseTrackerProvider, Provider<ActivityLauncher> baseActivityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<StoreAdapter> storesAdapterProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Tracker> trackerProvider,
      Provider<StoreHelper> storeHelperProvider) {
    this.togglesProvider = togglesProvider;
    this.sharedSettingsProvider = sharedSettingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.baseSettingsProvider = baseSettingsProvider;
    this.baseTrackerProvider = baseTrackerProvider;
    this.baseActivityLauncherProvider = baseActivityLauncherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.searchbarFactoryProvider = searchbarFactoryProvider;
    this.storesAdapterProvider = storesAdapterProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.trackerProvider = trackerProvider;
    this.storeHelperProvider = storeHelperProvider;
  }

  /**
   * Forwards its arguments to the constructor in the same order. Settings, Tracker and
   * ActivityLauncher each appear twice, so swapping two providers of the same type still compiles
   * but fills the wrong field.
   */
  public static MembersInjector<OffersStoreListActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> sharedSettingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> baseTrackerProvider, Provider<ActivityLauncher> baseActivityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<StoreAdapter> storesAdapterProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Tracker> trackerProvider,
      Provider<StoreHelper> storeHelperProvider) {
    return new OffersStoreListActivity_MembersInjector(togglesProvider, sharedSettingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, baseSettingsProvider, baseTrackerProvider, baseActivityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, storesAdapterProvider, activityLauncherProvider, trackerProvider, storeHelperProvider);
  }

  @Override
  public void injectMembers(OffersStoreListActivity instance) {
    // Each provider's get() is called exactly once per injection. The base-class setters run
    // before the activity's own ones, so all inherited fields are set by the time the subclass
    // fields are written.
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, sharedSettingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, baseSettingsProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, baseTrackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, baseActivityLauncherProvider.get());
    SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    // The last four calls write fields declared on OffersStoreListActivity itself, using the
    // static setters below.
    injectStoresAdapter(instance, storesAdapterProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectStoreHelper(instance, storeHelperProvider.get());
  }

  /**
   * Assigns the field directly, so storesAdapter must not be private. It works because this
   * injector is in the same package as the activity.
   */
  public static void injectStoresAdapter(OffersStoreListActivity instance,
      StoreAdapter storesAdapter) {
    instance.storesAdapter = storesAdapter;
  }

  public static void injectActivityLauncher(OffersStoreListActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  /**
   * Writes OffersStoreListActivity's own tracker field, which is separate from the one set through
   * BaseActivity_MembersInjector.injectTracker above.
   */
  public static void injectTracker(OffersStoreListActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectStoreHelper(OffersStoreListActivity instance, StoreHelper storeHelper) {
    instance.storeHelper = storeHelper;
  }
}
