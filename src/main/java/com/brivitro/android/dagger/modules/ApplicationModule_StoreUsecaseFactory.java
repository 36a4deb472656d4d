/*
 * Builds a StoreUseCase from a StoreRepository through ApplicationModule.storeUsecase, the last
 * step after the StoreService and StoreRepository factories.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.StoreRepository;
import com.sybelix.use_case.StoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_StoreUsecaseFactory implements Factory<StoreUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public ApplicationModule_StoreUsecaseFactory(
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public StoreUseCase get() {
    // Each get() asks the repository provider again, so the repository instance that is shared is
    // whatever that provider returns.
    return storeUsecase(storeRepositoryProvider.get());
  }

  public static ApplicationModule_StoreUsecaseFactory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new ApplicationModule_StoreUsecaseFactory(storeRepositoryProvider);
  }

  /** Proxies {@link ApplicationModule#storeUsecase(StoreRepository)}. */
  public static StoreUseCase storeUsecase(StoreRepository repo) {
    // checkNotNullFromProvides makes a null result from the module fail at once with a
    // NullPointerException and not later at first use.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.storeUsecase(repo));
  }
}
