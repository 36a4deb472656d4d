/*
 * Provides the StoreService by handing a Retrofit instance to ApplicationModule.storeService. This
 * is the first link of the store chain that ends in StoreUseCase.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.rest.StoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_StoreServiceFactory implements Factory<StoreService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_StoreServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreService get() {
    // Which Retrofit arrives depends on how the provider was bound, and this factory reads it
    // again on every call.
    return storeService(retrofitProvider.get());
  }

  public static ApplicationModule_StoreServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_StoreServiceFactory(retrofitProvider);
  }

  /** Proxies {@link ApplicationModule#storeService(Retrofit)}. */
  public static StoreService storeService(Retrofit retrofit) {
    // A null service from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.storeService(retrofit));
  }
}
