/*
 * Supplies the CimService to the object graph: get() takes a Retrofit from the injected provider
 * and passes it to CimBackendModule.cimService, turning a null result into an exception. Nothing
 * is cached here, so each get() calls the provider and the module method again.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.rest.CimService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CimBackendModule_CimServiceFactory implements Factory<CimService> {
  private final Provider<Retrofit> retrofitProvider;

  public CimBackendModule_CimServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CimService get() {
    return cimService(retrofitProvider.get());
  }

  public static CimBackendModule_CimServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new CimBackendModule_CimServiceFactory(retrofitProvider);
  }

  public static CimService cimService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(CimBackendModule.cimService(retrofit));
  }
}
