/*
 * Assembles a FavoritesManager from a DatabaseHelper, a FavoriteStoreRepository and a
 * UserRegister. Each is taken from its own provider when get() runs and passed to
 * ApplicationModule.favoritesManager. The manager receives all three together, and this factory
 * neither holds nor reuses the result.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.repository.FavoriteStoreRepository;
import com.brivitro.android.user_registration.UserRegister;
import com.sybelix.storage.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FavoritesManagerFactory implements Factory<FavoritesManager> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<FavoriteStoreRepository> favoriteStoreRepositoryProvider;

  private final Provider<UserRegister> userRegisterProvider;

  public ApplicationModule_FavoritesManagerFactory(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<FavoriteStoreRepository> favoriteStoreRepositoryProvider,
      Provider<UserRegister> userRegisterProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.favoriteStoreRepositoryProvider = favoriteStoreRepositoryProvider;
    this.userRegisterProvider = userRegisterProvider;
  }

  @Override
  public FavoritesManager get() {
    // Providers are queried in argument order, database helper first and user register last, so an
    // exception from an earlier provider skips the later ones.
    return favoritesManager(databaseHelperProvider.get(), favoriteStoreRepositoryProvider.get(), userRegisterProvider.get());
  }

  public static ApplicationModule_FavoritesManagerFactory create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<FavoriteStoreRepository> favoriteStoreRepositoryProvider,
      Provider<UserRegister> userRegisterProvider) {
    return new ApplicationModule_FavoritesManagerFactory(databaseHelperProvider, favoriteStoreRepositoryProvider, userRegisterProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build the manager without providers;
   * the non-null check in the next line still applies.
   */
  public static FavoritesManager favoritesManager(DatabaseHelper databaseHelper,
      FavoriteStoreRepository favoriteStoreRepository, UserRegister userRegister) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.favoritesManager(databaseHelper, favoriteStoreRepository, userRegister));
  }
}
