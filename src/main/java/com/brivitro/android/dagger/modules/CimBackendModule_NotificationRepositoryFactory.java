/*
 * Supplies a NotificationRepository built from two dependencies, a CimService and a
 * CimNotificationsService, each taken from its own provider. get() resolves both on every call and
 * passes them through the static method to CimBackendModule.notificationRepository, which must not
 * return null.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.NotificationRepository;
import com.sybelix.rest.CimNotificationsService;
import com.sybelix.rest.CimService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CimBackendModule_NotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final Provider<CimService> cimServiceProvider;

  private final Provider<CimNotificationsService> cimNotificationsServiceProvider;

  public CimBackendModule_NotificationRepositoryFactory(
      Provider<CimService> cimServiceProvider,
      Provider<CimNotificationsService> cimNotificationsServiceProvider) {
    this.cimServiceProvider = cimServiceProvider;
    this.cimNotificationsServiceProvider = cimNotificationsServiceProvider;
  }

  @Override
  public NotificationRepository get() {
    // Java evaluates the arguments left to right, so the CimService provider is asked first. If
    // that provider fails, the CimNotificationsService provider is never asked, and no repository
    // is built.
    return notificationRepository(cimServiceProvider.get(), cimNotificationsServiceProvider.get());
  }

  public static CimBackendModule_NotificationRepositoryFactory create(
      Provider<CimService> cimServiceProvider,
      Provider<CimNotificationsService> cimNotificationsServiceProvider) {
    return new CimBackendModule_NotificationRepositoryFactory(cimServiceProvider, cimNotificationsServiceProvider);
  }

  public static NotificationRepository notificationRepository(CimService cimService,
      CimNotificationsService cimNotificationsService) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CimBackendModule.notificationRepository(cimService, cimNotificationsService));
  }
}
