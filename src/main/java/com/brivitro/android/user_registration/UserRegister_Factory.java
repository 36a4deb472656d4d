/*
 * Dagger factory for UserRegister. get reads one value from the Settings provider and one from the
 * UserRepository provider and passes them to newInstance, which calls the constructor; each get
 * call therefore builds a new UserRegister, and this class keeps none. newInstance can also be
 * called directly with values in hand.
 */
package com.brivitro.android.user_registration;

import com.brivitro.android.repository.UserRepository;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRegister_Factory implements Factory<UserRegister> {
  private final Provider<Settings> settingsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserRegister_Factory(Provider<Settings> settingsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserRegister get() {
    return newInstance(settingsProvider.get(), userRepositoryProvider.get());
  }

  public static UserRegister_Factory create(Provider<Settings> settingsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserRegister_Factory(settingsProvider, userRepositoryProvider);
  }

  public static UserRegister newInstance(Settings settings, UserRepository userRepository) {
    return new UserRegister(settings, userRepository);
  }
}
