/*
 * Turns the notifications Retrofit into a CimNotificationsService through
 * CimBackendModule.cimNotificationsService, which NotificationRepository uses alongside the main
 * CimService.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.rest.CimNotificationsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CimBackendModule_CimNotificationsServiceFactory implements Factory<CimNotificationsService> {
  private final Provider<Retrofit> retrofitProvider;

  public CimBackendModule_CimNotificationsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CimNotificationsService get() {
    // The Retrofit provider is read on each call, and since the notifications Retrofit binding is
    // unscoped, each call can build a new Retrofit.
    return cimNotificationsService(retrofitProvider.get());
  }

  public static CimBackendModule_CimNotificationsServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new CimBackendModule_CimNotificationsServiceFactory(retrofitProvider);
  }

  /** Proxies {@link CimBackendModule#cimNotificationsService(Retrofit)}. */
  public static CimNotificationsService cimNotificationsService(Retrofit retrofit) {
    // It throws a NullPointerException if the module method returns null, so the repository never
    // receives a null service.
    return Preconditions.checkNotNullFromProvides(CimBackendModule.cimNotificationsService(retrofit));
  }
}
