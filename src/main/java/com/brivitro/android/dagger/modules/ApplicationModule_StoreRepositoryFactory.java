/*
 * Turns a StoreService into a StoreRepository through ApplicationModule.storeRepository, the
 * middle link in the chain Retrofit, StoreService, StoreRepository, StoreUseCase that the
 * neighbouring factories form.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.StoreRepository;
import com.sybelix.rest.StoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_StoreRepositoryFactory implements Factory<StoreRepository> {
  private final Provider<StoreService> storeServiceProvider;

  public ApplicationModule_StoreRepositoryFactory(Provider<StoreService> storeServiceProvider) {
    this.storeServiceProvider = storeServiceProvider;
  }

  @Override
  public StoreRepository get() {
    // The service is fetched from its provider on each call, so this factory adds no caching of
    // its own.
    return storeRepository(storeServiceProvider.get());
  }

  public static ApplicationModule_StoreRepositoryFactory create(Provider<StoreService> storeServiceProvider) {
    return new ApplicationModule_StoreRepositoryFactory(storeServiceProvider);
  }

  /** Proxies {@link ApplicationModule#storeRepository(StoreService)}. */
  public static StoreRepository storeRepository(StoreService service) {
    // It throws a NullPointerException if the module returns null, so the use case built on this
    // repository can rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.storeRepository(service));
  }
}
