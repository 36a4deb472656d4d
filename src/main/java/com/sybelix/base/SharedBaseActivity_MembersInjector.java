/*
 * Assigns the three injected fields of a SharedBaseActivity from providers. injectMembers asks
 * each provider for a value and writes toggles, settings and fragmentInjector in that order
 * through the static inject methods, which can also set a single field on their own. Being in the
 * same package lets it write the package-private toggles and fragmentInjector fields directly.
 */
package com.sybelix.base;

import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SharedBaseActivity_MembersInjector implements MembersInjector<SharedBaseActivity> {
  private final Provider<Toggles> togglesProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  public SharedBaseActivity_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
    this.togglesProvider = togglesProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<SharedBaseActivity> create(
      Provider<Toggles> togglesProvider, Provider<Settings> settingsProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
    return new SharedBaseActivity_MembersInjector(togglesProvider, settingsProvider,
        fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(SharedBaseActivity instance) {
    // The providers are queried on every call, so each injected activity receives whatever
    // instances they return at that moment.
    injectToggles(instance, togglesProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectToggles(SharedBaseActivity instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectSettings(SharedBaseActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectFragmentInjector(SharedBaseActivity instance,
      DispatchingAndroidInjector<Object> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
