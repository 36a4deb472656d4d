/*
 * Fills a StoremapActivity's injected fields from fifteen providers, calling each provider once
 * per injection. injectMembers first fills the fields held by the SharedBaseActivity, BaseActivity
 * and NavigationMenuActivity types through their own injector helpers, and then this class's three
 * fields. The static inject* methods each set one field and can also be called on their own.
 */
package com.brivitro.android.storemap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.activity.BaseActivity_MembersInjector;
import com.brivitro.android.activity.NavigationMenuActivity_MembersInjector;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.base.SharedBaseActivity_MembersInjector;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Each provider field holds what the constructor received and is read again on every injectMembers
 * call.
 */
public final class StoremapActivity_MembersInjector implements MembersInjector<StoremapActivity> {
  /**
   * This provider fills the SharedBaseActivity toggles field.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * A second Settings provider, used for the BaseActivity settings field, while settingsProvider
   * fills the SharedBaseActivity one.
   */
  private final Provider<Settings> settingsProvider2;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * This provider and the next two fill StoremapActivity's own fields.
   */
  private final Provider<StoremapPresenterFactory> presenterFactoryProvider;

  private final Provider<StoreUseCase> storeUsecaseProvider;

  /**
   * A second Toaster provider, for StoremapActivity's own toaster field; toasterProvider fills the
   * BaseActivity one.
   */
  private final Provider<Toaster> toasterProvider2;

  /**
   * The parameters are in the same order as injectMembers uses them.
   */
  public StoremapActivity_MembersInjector(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<StoremapPresenterFactory> presenterFactoryProvider,
      Provider<StoreUseCase> storeUsecaseProvider, Provider<Toaster> toasterProvider2) {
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
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.toasterProvider2 = toasterProvider2;
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<StoremapActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider,
      Provider<Toaster> toasterProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider2,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<StoremapPresenterFactory> presenterFactoryProvider,
      Provider<StoreUseCase> storeUsecaseProvider, Provider<Toaster> toasterProvider2) {
    return new StoremapActivity_MembersInjector(togglesProvider, settingsProvider, fragmentInjectorProvider, toasterProvider, cimTrackerEventClientProvider, permissionsProvider, settingsProvider2, trackerProvider, activityLauncherProvider, locationManagerProvider, localBroadcastManagerProvider, notificationsManagerProvider, presenterFactoryProvider, storeUsecaseProvider, toasterProvider2);
  }

  /**
   * Runs the base types' fields first, in order SharedBaseActivity, BaseActivity,
   * NavigationMenuActivity, then the fields this activity reads in onCreate; each get() is made at
   * this point, not when the field is first used.
   */
  @Override
  public void injectMembers(StoremapActivity instance) {
    SharedBaseActivity_MembersInjector.injectToggles(instance, togglesProvider.get());
    SharedBaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    SharedBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectToaster(instance, toasterProvider.get());
    BaseActivity_MembersInjector.injectCimTrackerEventClient(instance, cimTrackerEventClientProvider.get());
    BaseActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider2.get());
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseActivity_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    NavigationMenuActivity_MembersInjector.injectNotificationsManager(instance, notificationsManagerProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectToaster(instance, toasterProvider2.get());
  }

  /**
   * Writes the package-visible field directly, so this injector must stay in the activity's
   * package.
   */
  public static void injectPresenterFactory(StoremapActivity instance,
      StoremapPresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectStoreUsecase(StoremapActivity instance, StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  /**
   * Sets StoremapActivity's own toaster field, which the view model in onCreate receives.
   */
  public static void injectToaster(StoremapActivity instance, Toaster toaster) {
    instance.toaster = toaster;
  }
}
