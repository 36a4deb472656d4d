package com.brivitro.android.notifications;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.misc.Toaster;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a NotificationsPresenterFactory. Unlike NotificationsManager_Factory, it passes the
 * providers themselves rather than their values. The dependencies are resolved only when
 * NotificationsPresenterFactory.create runs.
 */
public final class NotificationsPresenterFactory_Factory implements Factory<NotificationsPresenterFactory> {
  private final Provider<NotificationsManager> notificationsManagerProvider;

  private final Provider<SystemNotificationsManager> systemNotificationsManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<AppUriMatcher> uriMatcherProvider;

  /**
   * The providers are stored unchecked. A null one surfaces as a NullPointerException from
   * NotificationsPresenterFactory's constructor when get() is called.
   */
  public NotificationsPresenterFactory_Factory(
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<SystemNotificationsManager> systemNotificationsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider, Provider<Toaster> toasterProvider,
      Provider<AppUriMatcher> uriMatcherProvider) {
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.systemNotificationsManagerProvider = systemNotificationsManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.trackerProvider = trackerProvider;
    this.toasterProvider = toasterProvider;
    this.uriMatcherProvider = uriMatcherProvider;
  }

  @Override
  public NotificationsPresenterFactory get() {
    // Each call returns a new NotificationsPresenterFactory that shares the same provider objects.
    return newInstance(notificationsManagerProvider, systemNotificationsManagerProvider, localBroadcastManagerProvider, cimTrackerEventClientProvider, trackerProvider, toasterProvider, uriMatcherProvider);
  }

  public static NotificationsPresenterFactory_Factory create(
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<SystemNotificationsManager> systemNotificationsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider, Provider<Toaster> toasterProvider,
      Provider<AppUriMatcher> uriMatcherProvider) {
    return new NotificationsPresenterFactory_Factory(notificationsManagerProvider, systemNotificationsManagerProvider, localBroadcastManagerProvider, cimTrackerEventClientProvider, trackerProvider, toasterProvider, uriMatcherProvider);
  }

  /**
   * Builds the presenter factory directly from providers already at hand. It does nothing beyond
   * what get() does.
   */
  public static NotificationsPresenterFactory newInstance(
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<SystemNotificationsManager> systemNotificationsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider, Provider<Toaster> toasterProvider,
      Provider<AppUriMatcher> uriMatcherProvider) {
    return new NotificationsPresenterFactory(notificationsManagerProvider, systemNotificationsManagerProvider, localBroadcastManagerProvider, cimTrackerEventClientProvider, trackerProvider, toasterProvider, uriMatcherProvider);
  }
}
