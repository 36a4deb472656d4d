/*
 * Builds a FavoriteStoreRepository on top of a UserService by passing the provider's UserService
 * to ApplicationModule.favoriteStoreRepository on every get().
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.repository.FavoriteStoreRepository;
import com.brivitro.android.rest.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FavoriteStoreRepositoryFactory implements Factory<FavoriteStoreRepository> {
  private final Provider<UserService> userServiceProvider;

  public ApplicationModule_FavoriteStoreRepositoryFactory(
      Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public FavoriteStoreRepository get() {
    // One UserService lookup per call; sharing a single repository across callers needs a caching
    // wrapper around this factory.
    return favoriteStoreRepository(userServiceProvider.get());
  }

  public static ApplicationModule_FavoriteStoreRepositoryFactory create(
      Provider<UserService> userServiceProvider) {
    return new ApplicationModule_FavoriteStoreRepositoryFactory(userServiceProvider);
  }

  public static FavoriteStoreRepository favoriteStoreRepository(UserService userService) {
    // A null from the module method is reported as NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.favoriteStoreRepository(userService));
  }
}
