/*
 * Fills every injected field of a LocationActivity from a set of providers. The constructor and
 * the create factory only store fifteen providers, and nothing is fetched from them until
 * injectMembers runs. That method calls get on each provider and assigns the results: first the
 * fields of the base classes through their own injectors, then this activity's four fields. Each
 * of the four static inject methods sets one field, so they can also be called on their own.
 */
package com.brivitro.android.activity;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.location.AddressAutocompleteAdapter;
import com.brivitro.android.location.LocationMapViewPresenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SearchbarFactory;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Providers are held instead of values, so each injectMembers call asks every provider again.
 */
public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * A second Settings provider, separate from settingsProvider. settingsProvider fills the field
   * set through SharedBaseActivity_MembersInjector, and this one fills the field set through
   * BaseActivity_MembersInjector.
   */
  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<SearchbarFactory> searchbarFactoryProvider;

  private final Provider<LocationMapViewPresenter> presenterProvider;

  private final Provider<AddressAutocompleteAdapter> addressAutocompleteAdapterProvider;

  /**
   * locationTrackerProvider and locationActivityLauncherProvider fill LocationActivity's own
   * tracker and activityLauncher fields. Those fields are apart from the BaseActivity fields of
   * the same type, which trackerProvider and activityLauncherProvider fill.
   */
  private final Provider<Tracker> locationTrackerProvider;

  private final Provider<ActivityLauncher> locationActivityLauncherProvider;

  /**
   * Several parameters share a type: two Settings, two Tracker and two ActivityLauncher providers.
   * Swapping them would still compile but would fill the wrong field, so callers must keep this
   * exact order.
   */
  public LocationActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<LocationMapViewPresenter> presenterProvider,
      Provider<AddressAutocompleteAdapter> addressAutocompleteAdapterProvider,
      Provider<Tracker> locationTrackerProvider,
      Provider<ActivityLauncher> locationActivityLauncherProvider) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.baseSettingsProvider = baseSettingsProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.searchbarFactoryProvider = searchbarFactoryProvider;
    this.presenterProvider = presenterProvider;
    this.addressAutocompleteAdapterProvider = addressAutocompleteAdapterProvider;
    this.locationTrackerProvider = locationTrackerProvider;
    this.locationActivityLauncherProvider = locationActivityLauncherProvider;
  }

  /**
   * Only forwards to the constructor, with the same parameter order.
   */
  public static MembersInjector<LocationActivity> create(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> baseSettingsProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<SearchbarFactory> searchbarFactoryProvider,
      Provider<LocationMapViewPresenter> presenterProvider,
      Provider<AddressAutocompleteAdapter> addressAutocompleteAdapterProvider,
      Provider<Tracker> locationTrackerProvider,
      Provider<ActivityLauncher> locationActivityLauncherProvider) {
    return new LocationActivity_MembersInjector(togglesProvider, settingsProvider,
        fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, baseSettingsProvider, trackerProvider, activityLauncherProvider, runtimeTogglesProvider, searchbarFactoryProvider, presenterProvider, addressAutocompleteAdapterProvider, locationTrackerProvider, locationActivityLauncherProvider);
  }

  /**
   * Fields are set superclass first: SharedBaseActivity, then BaseActivity, then SimpleActivity,
   * then LocationActivity itself. Each get happens here, once per call. The activity must not read
   * these fields before this returns, which LocationActivity meets by injecting at the very start
   * of onCreate.
   */
  @Override
  public void injectMembers(LocationActivity instance) {
    com.sybelix.base.SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    com.sybelix.base.SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    com.sybelix.base.SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    com.brivitro.android.activity.BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    com.brivitro.android.activity.BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    com.brivitro.android.activity.BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    com.brivitro.android.activity.BaseActivity_MembersInjector.injectSettings(instance, baseSettingsProvider.get());
    com.brivitro.android.activity.BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    com.brivitro.android.activity.BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    com.brivitro.android.activity.SimpleActivity_MembersInjector.injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    com.brivitro.android.activity.SimpleActivity_MembersInjector.injectSearchbarFactory(instance, searchbarFactoryProvider.get());
    // These four assign the fields directly, which works because LocationActivity declares them
    // package-private in this same package.
    injectPresenter(instance, presenterProvider.get());
    injectAddressAutocompleteAdapter(instance, addressAutocompleteAdapterProvider.get());
    // Assigned after the BaseActivity fields of the same names, from their own providers, so the
    // two tracker fields and the two activityLauncher fields get their values independently.
    injectTracker(instance, locationTrackerProvider.get());
    injectActivityLauncher(instance, locationActivityLauncherProvider.get());
  }

  /**
   * Sets the field with no check, using the value exactly as given.
   */
  public static void injectPresenter(LocationActivity instance,
      LocationMapViewPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAddressAutocompleteAdapter(LocationActivity instance,
      AddressAutocompleteAdapter addressAutocompleteAdapter) {
    instance.addressAutocompleteAdapter = addressAutocompleteAdapter;
  }

  public static void injectTracker(LocationActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(LocationActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }
}
