package com.brivitro.android.notifications;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a NotificationsReminder and constructs a new one on every get(). Each construction
 * starts its own unread-notification query.
 */
public final class NotificationsReminder_Factory implements Factory<NotificationsReminder> {
  private final Provider<NotificationsManager> managerProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Tracker> trackerProvider;

  public NotificationsReminder_Factory(Provider<NotificationsManager> managerProvider,
      Provider<Settings> settingsProvider, Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Tracker> trackerProvider) {
    this.managerProvider = managerProvider;
    this.settingsProvider = settingsProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public NotificationsReminder get() {
    // The provider values are passed in constructor parameter order: manager, settings, launcher,
    // tracker.
    return newInstance(managerProvider.get(), settingsProvider.get(), activityLauncherProvider.get(), trackerProvider.get());
  }

  public static NotificationsReminder_Factory create(
      Provider<NotificationsManager> managerProvider, Provider<Settings> settingsProvider,
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Tracker> trackerProvider) {
    return new NotificationsReminder_Factory(managerProvider, settingsProvider, activityLauncherProvider, trackerProvider);
  }

  /**
   * Builds the reminder directly from values already at hand. The unread-notification query starts
   * here as well.
   */
  public static NotificationsReminder newInstance(NotificationsManager manager, Settings settings,
      ActivityLauncher activityLauncher, Tracker tracker) {
    return new NotificationsReminder(manager, settings, activityLauncher, tracker);
  }
}
