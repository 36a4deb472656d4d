/*
 * Fills the four injected fields of a DetailPagerView from Dagger providers. injectMembers takes
 * one value from each provider, in the order adapter, settings, timer, toggles, and assigns it.
 * Each static inject method sets one field on its own. They write the view's package-private
 * fields directly, which works only because this class is in the same package.
 */
package com.galratra;

import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DetailPagerView_MembersInjector implements MembersInjector<DetailPagerView> {
  private final Provider<DetailPagerAdapter> adapterProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<SessionTimer> productDurationProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public DetailPagerView_MembersInjector(Provider<DetailPagerAdapter> adapterProvider,
      Provider<Settings> settingsProvider, Provider<SessionTimer> productDurationProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.adapterProvider = adapterProvider;
    this.settingsProvider = settingsProvider;
    this.productDurationProvider = productDurationProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public void injectMembers(DetailPagerView instance) {
    // Each get call asks its provider for a value at injection time. Whether that value is new or
    // shared depends on how the provider is bound.
    injectAdapter(instance, adapterProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectProductDuration(instance, productDurationProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  public static void injectAdapter(DetailPagerView instance, DetailPagerAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectSettings(DetailPagerView instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectProductDuration(DetailPagerView instance, SessionTimer productDuration) {
    instance.productDuration = productDuration;
  }

  public static void injectRuntimeToggles(DetailPagerView instance, RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}
