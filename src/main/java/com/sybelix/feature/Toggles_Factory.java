/*
 * Dagger factory that creates a new Toggles from the Resources its provider supplies.
 */
package com.sybelix.feature;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Toggles_Factory implements Factory<Toggles> {
  private final Provider<Resources> resourcesProvider;

  public Toggles_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Asks the provider for Resources on every call and returns a fresh Toggles.
   */
  @Override
  public Toggles get() {
    return newInstance(resourcesProvider.get());
  }

  public static Toggles_Factory create(Provider<Resources> resourcesProvider) {
    return new Toggles_Factory(resourcesProvider);
  }

  /**
   * Builds directly from a ready Resources instance, without the provider.
   */
  public static Toggles newInstance(Resources resources) {
    return new Toggles(resources);
  }
}
