/*
 * Builds ExclusiveOffersMessagingPresenter for dependency injection from three providers held as
 * fields. Each get() resolves the repository, the user UUID string and the tracker, and passes
 * them in that order to the constructor. create wraps a set of providers in a new factory, and
 * newInstance constructs a presenter from values that are already resolved.
 */
package com.brivitro.android.presenter;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExclusiveOffersMessagingPresenter_Factory implements Factory<ExclusiveOffersMessagingPresenter> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<String> userUuidProvider;

  private final Provider<Tracker> trackerProvider;

  public ExclusiveOffersMessagingPresenter_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<String> userUuidProvider,
      Provider<Tracker> trackerProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.userUuidProvider = userUuidProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ExclusiveOffersMessagingPresenter get() {
    // No instance is cached here. Every call returns a new presenter with its own
    // isSynchronizingWithApi flag and no attached view.
    return newInstance(
        notificationRepositoryProvider.get(), userUuidProvider.get(), trackerProvider.get());
  }

  public static ExclusiveOffersMessagingPresenter_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<String> userUuidProvider,
      Provider<Tracker> trackerProvider) {
    return new ExclusiveOffersMessagingPresenter_Factory(
        notificationRepositoryProvider, userUuidProvider, trackerProvider);
  }

  public static ExclusiveOffersMessagingPresenter newInstance(NotificationRepository notificationRepository,
      String userUuid, Tracker tracker) {
    return new ExclusiveOffersMessagingPresenter(notificationRepository, userUuid, tracker);
  }
}
