package com.brivitro.android.notifications;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sybelix.misc.Settings;
import com.sybelix.repository.NotificationRepository;
import com.sybelix.storage.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a NotificationsManager from four providers. This class keeps no instance, so every
 * get() call constructs a new manager.
 */
public final class NotificationsManager_Factory implements Factory<NotificationsManager> {
  private final Provider<Settings> settingsProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public NotificationsManager_Factory(
      Provider<Settings> settingsProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public NotificationsManager get() {
    // All four providers are queried on every call, and the values are passed in constructor
    // parameter order.
    return newInstance(
        settingsProvider.get(),
        databaseHelperProvider.get(),
        notificationRepositoryProvider.get(),
        localBroadcastManagerProvider.get());
  }

  public static NotificationsManager_Factory create(
      Provider<Settings> settingsProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new NotificationsManager_Factory(settingsProvider, databaseHelperProvider, notificationRepositoryProvider, localBroadcastManagerProvider);
  }

  /**
   * Builds the manager directly from ready values, without going through providers.
   */
  public static NotificationsManager newInstance(Settings settings,
      DatabaseHelper databaseHelper, NotificationRepository notificationRepository,
      LocalBroadcastManager localBroadcastManager) {
    return new NotificationsManager(settings, databaseHelper, notificationRepository, localBroadcastManager);
  }
}
