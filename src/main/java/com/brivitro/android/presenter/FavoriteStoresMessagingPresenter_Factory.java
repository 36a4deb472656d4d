/*
 * Builds FavoriteStoresMessagingPresenter for dependency injection from four providers kept as
 * fields. Every get() resolves the repository, toaster, user UUID and tracker afresh and passes
 * them to newInstance, which calls the constructor in that parameter order. create wraps a set of
 * providers in a new factory, and newInstance can be used directly with already-resolved values.
 */
package com.brivitro.android.presenter;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteStoresMessagingPresenter_Factory implements Factory<FavoriteStoresMessagingPresenter> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<String> userUuidProvider;

  private final Provider<Tracker> trackerProvider;

  public FavoriteStoresMessagingPresenter_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Toaster> toasterProvider,
      Provider<String> userUuidProvider,
      Provider<Tracker> trackerProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.toasterProvider = toasterProvider;
    this.userUuidProvider = userUuidProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FavoriteStoresMessagingPresenter get() {
    // The providers are queried in the constructor's parameter order. Nothing is cached, so each
    // call yields a separate presenter with its own synchronization flag and view reference. A
    // caller that needs a single shared presenter has to keep the returned object itself.
    return newInstance(
        notificationRepositoryProvider.get(),
        toasterProvider.get(),
        userUuidProvider.get(),
        trackerProvider.get());
  }

  public static FavoriteStoresMessagingPresenter_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<Toaster> toasterProvider,
      Provider<String> userUuidProvider,
      Provider<Tracker> trackerProvider) {
    return new FavoriteStoresMessagingPresenter_Factory(
        notificationRepositoryProvider, toasterProvider, userUuidProvider, trackerProvider);
  }

  public static FavoriteStoresMessagingPresenter newInstance(
      NotificationRepository notificationRepository, Toaster toaster, String userUuid,
      Tracker tracker) {
    return new FavoriteStoresMessagingPresenter(notificationRepository, toaster, userUuid, tracker);
  }
}
