/*
 * Fills the toaster and settings fields of an ExclusiveOffersNotificationsCheckBoxPreference from
 * two Providers. injectMembers takes a value from each provider on every call and assigns the
 * package-visible fields directly. The static methods each set one field without an injector
 * instance.
 */
package com.brivitro.android.preference;

import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExclusiveOffersNotificationsCheckBoxPreference_MembersInjector implements MembersInjector<ExclusiveOffersNotificationsCheckBoxPreference> {
  private final Provider<Toaster> toasterProvider;

  private final Provider<Settings> settingsProvider;

  public ExclusiveOffersNotificationsCheckBoxPreference_MembersInjector(
      Provider<Toaster> toasterProvider, Provider<Settings> settingsProvider) {
    this.toasterProvider = toasterProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ExclusiveOffersNotificationsCheckBoxPreference> create(
      Provider<Toaster> toasterProvider, Provider<Settings> settingsProvider) {
    return new ExclusiveOffersNotificationsCheckBoxPreference_MembersInjector(toasterProvider, settingsProvider);
  }

  @Override
  public void injectMembers(ExclusiveOffersNotificationsCheckBoxPreference instance) {
    // Each injected preference gets whatever its provider returns at this moment, so whether
    // instances share a value depends on the provider's scope.
    injectToaster(instance, toasterProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectToaster(ExclusiveOffersNotificationsCheckBoxPreference instance,
      Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectSettings(ExclusiveOffersNotificationsCheckBoxPreference instance,
      Settings settings) {
    instance.settings = settings;
  }
}
