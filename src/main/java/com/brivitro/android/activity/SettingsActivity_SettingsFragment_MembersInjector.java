/*
 * Fills the @Inject fields of SettingsActivity.SettingsFragment. Each constructor argument is a
 * Provider for one field. injectMembers asks every provider for a value and passes it to the
 * matching static inject method, which assigns the fragment's field directly. Those direct
 * assignments work only because the fragment's fields are package-visible and this class sits in
 * the same package.
 */
package com.brivitro.android.activity;

import com.brivitro.android.presenter.ExclusiveOffersMessagingPresenter;
import com.brivitro.android.presenter.FavoriteStoresMessagingPresenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.NotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_SettingsFragment_MembersInjector implements MembersInjector<SettingsActivity.SettingsFragment> {
  /**
   * One provider per injected field, held for the injector's whole life; values are fetched only
   * when injectMembers runs, not when the injector is constructed.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<FavoriteStoresMessagingPresenter> favoriteStoresMessagingPresenterProvider;

  private final Provider<ExclusiveOffersMessagingPresenter> exclusiveOffersMessagingPresenterProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<String> userUuidProvider;

  /**
   * Only stores the providers; no provider is called here, so building the injector does nothing
   * beyond these assignments.
   */
  public SettingsActivity_SettingsFragment_MembersInjector(
      Provider<Toggles> togglesProvider,
      Provider<FavoriteStoresMessagingPresenter> favoriteStoresMessagingPresenterProvider,
      Provider<ExclusiveOffersMessagingPresenter> exclusiveOffersMessagingPresenterProvider,
      Provider<Settings> settingsProvider, Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Toaster> toasterProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<String> userUuidProvider) {
    this.togglesProvider = togglesProvider;
    this.favoriteStoresMessagingPresenterProvider = favoriteStoresMessagingPresenterProvider;
    this.exclusiveOffersMessagingPresenterProvider = exclusiveOffersMessagingPresenterProvider;
    this.settingsProvider = settingsProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.toasterProvider = toasterProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.userUuidProvider = userUuidProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector
   * interface, so callers need not name this concrete class.
   */
  public static MembersInjector<SettingsActivity.SettingsFragment> create(
      Provider<Toggles> togglesProvider,
      Provider<FavoriteStoresMessagingPresenter> favoriteStoresMessagingPresenterProvider,
      Provider<ExclusiveOffersMessagingPresenter> exclusiveOffersMessagingPresenterProvider,
      Provider<Settings> settingsProvider, Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Toaster> toasterProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<String> userUuidProvider) {
    return new SettingsActivity_SettingsFragment_MembersInjector(togglesProvider, favoriteStoresMessagingPresenterProvider, exclusiveOffersMessagingPresenterProvider, settingsProvider, notificationRepositoryProvider, trackerProvider, activityLauncherProvider, toasterProvider, runtimeTogglesProvider, userUuidProvider);
  }

  @Override
  public void injectMembers(SettingsActivity.SettingsFragment instance) {
    // The ten assignments follow the field order in SettingsFragment, and none of them reads
    // another field, so no step relies on an earlier one.
    injectToggles(instance, togglesProvider.get());
    injectFavoriteStoresMessagingPresenter(instance, favoriteStoresMessagingPresenterProvider.get());
    injectExclusiveOffersMessagingPresenter(instance, exclusiveOffersMessagingPresenterProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectToaster(instance, toasterProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    // userUuid is set last; the fragment reads it only after injection has finished, when it
    // builds SettingsViewModel.
    injectUserUuid(instance, userUuidProvider.get());
  }

  /**
   * Each static inject method writes a single field with no null check, so a null from a provider
   * lands in the fragment as it is; these methods can also be called on their own to set one
   * field.
   */
  public static void injectToggles(SettingsActivity.SettingsFragment instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectFavoriteStoresMessagingPresenter(SettingsActivity.SettingsFragment instance,
      FavoriteStoresMessagingPresenter favoriteStoresMessagingPresenter) {
    instance.favoriteStoresMessagingPresenter = favoriteStoresMessagingPresenter;
  }

  public static void injectExclusiveOffersMessagingPresenter(SettingsActivity.SettingsFragment instance,
      ExclusiveOffersMessagingPresenter exclusiveOffersMessagingPresenter) {
    instance.exclusiveOffersMessagingPresenter = exclusiveOffersMessagingPresenter;
  }

  public static void injectSettings(SettingsActivity.SettingsFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectNotificationRepository(SettingsActivity.SettingsFragment instance,
      NotificationRepository notificationRepository) {
    // The fragment does not use this repository directly; it only passes it into the
    // SettingsViewModel it creates.
    instance.notificationRepository = notificationRepository;
  }

  public static void injectTracker(SettingsActivity.SettingsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivityLauncher(SettingsActivity.SettingsFragment instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectToaster(SettingsActivity.SettingsFragment instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectRuntimeToggles(SettingsActivity.SettingsFragment instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectUserUuid(SettingsActivity.SettingsFragment instance, String userUuid) {
    instance.userUuid = userUuid;
  }
}
