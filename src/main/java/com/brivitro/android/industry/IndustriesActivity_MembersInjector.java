/*
 * Sets every injected field of an IndustriesActivity from seventeen providers, starting with the
 * fields SharedBaseActivity declares and moving through BaseActivity and NavigationMenuActivity to
 * the activity's own fields. Providers are read only inside injectMembers, with one get per field,
 * so each field receives whatever its provider yields at that moment. The public static per-field
 * methods write the activity's package-private fields directly and can also be called on their
 * own.
 */
package com.brivitro.android.industry;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.NavigationMenuActivity_MembersInjector;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.IndustryUseCase;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field, so types injected at more than one class level (Settings,
 * Toaster, Tracker, LocationManager) get separate providers that may or may not yield the same
 * object.
 */
public final class IndustriesActivity_MembersInjector implements MembersInjector<IndustriesActivity> {
  private final Provider<Toggles> togglesProvider;

  /**
   * Feeds the settings field of SharedBaseActivity; settingsProvider2 feeds the one in
   * BaseActivity.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> settingsProvider2;

  /**
   * Feeds the Tracker field declared in BaseActivity; trackerProvider2 feeds the one
   * IndustriesActivity declares itself.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  /**
   * Goes to the field in NavigationMenuActivity; locationManagerProvider2 goes to the activity's
   * own locationManager.
   */
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * Supplies the factory that IndustriesActivity calls on every list emission to build a
   * presenter.
   */
  private final Provider<IndustriesPresenterFactory> presenterFactoryProvider;

  private final Provider<Tracker> trackerProvider2;

  private final Provider<IndustryUseCase> industryUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider2;

  /**
   * The activity's own Toaster, which it hands to the view model it constructs.
   */
  private final Provider<Toaster> toasterProvider2;

  /**
   * Parameter order must match create and the reads in injectMembers; because several parameters
   * share a type, swapping two of them still compiles but puts an object into another class's
   * field.
   */
  public IndustriesActivity_MembersInjector(
      Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider,
      Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<IndustriesPresenterFactory> presenterFactoryProvider,
      Provider<Tracker> trackerProvider2,
      Provider<IndustryUseCase> industryUsecaseProvider,
      Provider<LocationManager> locationManagerProvider2,
      Provider<Toaster> toasterProvider2) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.toasterProvider = toasterProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.permissionsProvider = permissionsProvider;
    this.settingsProvider2 = settingsProvider2;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.trackerProvider2 = trackerProvider2;
    this.industryUsecaseProvider = industryUsecaseProvider;
    this.locationManagerProvider2 = locationManagerProvider2;
    this.toasterProvider2 = toasterProvider2;
  }

  /**
   * Static entry point that only forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<IndustriesActivity> create(
      Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider,
      Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<IndustriesPresenterFactory> presenterFactoryProvider,
      Provider<Tracker> trackerProvider2,
      Provider<IndustryUseCase> industryUsecaseProvider,
      Provider<LocationManager> locationManagerProvider2,
      Provider<Toaster> toasterProvider2) {
    return new IndustriesActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider, presenterFactoryProvider, trackerProvider2, industryUsecaseProvider, locationManagerProvider2, toasterProvider2);
  }

  /**
   * Each provider's get is called once per injection, in the order below; a provider that throws
   * leaves all later fields unset.
   */
  @Override
  public void injectMembers(IndustriesActivity instance) {
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // Toaster for BaseActivity; the activity's own toaster field is filled last, from
    // toasterProvider2.
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    // BaseActivity has its own Settings field besides the one SharedBaseActivity declares; both
    // are written, each from a different provider.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectNotificationsManager(instance, notificationsManagerProvider.get());
    // From here on the targets are the five fields IndustriesActivity declares, which its onCreate
    // and onResume read.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectTracker(instance, trackerProvider2.get());
    injectIndustryUsecase(instance, industryUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider2.get());
    injectToaster(instance, toasterProvider2.get());
  }

  /**
   * A plain field assignment; the target field has no access modifier, so this works only because
   * this class shares the activity's package.
   */
  public static void injectPresenterFactory(IndustriesActivity instance,
      IndustriesPresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  /**
   * Writes the Tracker that the activity's onResume uses for screen views.
   */
  public static void injectTracker(IndustriesActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectIndustryUsecase(IndustriesActivity instance,
      IndustryUseCase industryUsecase) {
    instance.industryUsecase = industryUsecase;
  }

  /**
   * Writes only the activity's own field; the LocationManager field in NavigationMenuActivity is
   * set separately through NavigationMenuActivity_MembersInjector.
   */
  public static void injectLocationManager(IndustriesActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectToaster(IndustriesActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }
}
