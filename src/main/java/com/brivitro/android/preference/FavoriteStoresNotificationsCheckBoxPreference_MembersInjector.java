/*
 * Fills the settings field of a FavoriteStoresNotificationsCheckBoxPreference from a Provider,
 * taking a value on each injectMembers call and assigning the package-visible field directly. The
 * static injectSettings makes the same assignment without an injector instance.
 */
package com.brivitro.android.preference;

import com.sybelix.misc.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteStoresNotificationsCheckBoxPreference_MembersInjector implements MembersInjector<FavoriteStoresNotificationsCheckBoxPreference> {
  private final Provider<Settings> settingsProvider;

  public FavoriteStoresNotificationsCheckBoxPreference_MembersInjector(
      Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FavoriteStoresNotificationsCheckBoxPreference> create(
      Provider<Settings> settingsProvider) {
    return new FavoriteStoresNotificationsCheckBoxPreference_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(FavoriteStoresNotificationsCheckBoxPreference instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(FavoriteStoresNotificationsCheckBoxPreference instance,
      Settings settings) {
    instance.settings = settings;
  }
}
