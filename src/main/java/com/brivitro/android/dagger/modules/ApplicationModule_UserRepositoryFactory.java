/*
 * Produces the UserRepository from a UserService through ApplicationModule.userRepository, asking
 * the service provider on every get().
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.repository.UserRepository;
import com.brivitro.android.rest.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserService> userServiceProvider;

  public ApplicationModule_UserRepositoryFactory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserRepository get() {
    // The provider is read again on each call, so this factory does no caching itself.
    return userRepository(userServiceProvider.get());
  }

  public static ApplicationModule_UserRepositoryFactory create(Provider<UserService> userServiceProvider) {
    return new ApplicationModule_UserRepositoryFactory(userServiceProvider);
  }

  /** Proxies {@link ApplicationModule#userRepository(UserService)}. */
  public static UserRepository userRepository(UserService service) {
    // This turns a null repository from the module into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.userRepository(service));
  }
}
