package com.brivitro.android.notifications;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.misc.Toaster;

import javax.inject.Provider;
import javax.inject.Inject;

/**
 * Builds a NotificationsPresenter from a per-call ActivityCallbacks plus dependencies that the
 * providers resolve anew on each create().
 */
public final class NotificationsPresenterFactory {
  private final Provider<NotificationsManager> notificationsManagerProvider;

  private final Provider<SystemNotificationsManager> systemNotificationsManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<AppUriMatcher> uriMatcherProvider;

  @Inject
  public NotificationsPresenterFactory(
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<SystemNotificationsManager> systemNotificationsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<Tracker> trackerProvider,
      Provider<Toaster> toasterProvider,
      Provider<AppUriMatcher> uriMatcherProvider) {
    // Null providers are rejected here. The indexes 1–7 count this constructor's parameters.
    this.notificationsManagerProvider = checkNotNull(notificationsManagerProvider, 1);
    this.systemNotificationsManagerProvider = checkNotNull(systemNotificationsManagerProvider, 2);
    this.localBroadcastManagerProvider = checkNotNull(localBroadcastManagerProvider, 3);
    this.cimTrackerEventClientProvider = checkNotNull(cimTrackerEventClientProvider, 4);
    this.trackerProvider = checkNotNull(trackerProvider, 5);
    this.toasterProvider = checkNotNull(toasterProvider, 6);
    this.uriMatcherProvider = checkNotNull(uriMatcherProvider, 7);
  }

  public NotificationsPresenter create(NotificationsPresenter.ActivityCallbacks activityCallbacks) {
    // activityCallbacks takes index 1, so each provider value sits one higher than in the
    // constructor. For example, toasterProvider is 6 there but its value is 7 here.
    return new NotificationsPresenter(
        checkNotNull(activityCallbacks, 1),
        checkNotNull(notificationsManagerProvider.get(), 2),
        checkNotNull(systemNotificationsManagerProvider.get(), 3),
        checkNotNull(localBroadcastManagerProvider.get(), 4),
        checkNotNull(cimTrackerEventClientProvider.get(), 5),
        checkNotNull(trackerProvider.get(), 6),
        checkNotNull(toasterProvider.get(), 7),
        checkNotNull(uriMatcherProvider.get(), 8));
  }

  /**
   * Throws with the argument index instead of passing null into the presenter.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
