/*
 * Dagger members injector for ProductView: injectMembers takes a Settings from the provider on
 * each call and writes it into the package-visible settings field through injectSettings.
 */
package com.brivitro.android.product;

import com.sybelix.misc.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductView_MembersInjector implements MembersInjector<ProductView> {
  private final Provider<Settings> settingsProvider;

  public ProductView_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ProductView> create(Provider<Settings> settingsProvider) {
    return new ProductView_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(ProductView instance) {
    // Calls get() once per injected view.
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(ProductView instance, Settings settings) {
    instance.settings = settings;
  }
}
