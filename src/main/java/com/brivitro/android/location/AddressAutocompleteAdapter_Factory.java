/*
 * Dagger factory for the autocomplete adapter. Each get() takes a fresh LocationManager from the
 * provider and builds a new adapter, so separate calls never share an instance.
 */
package com.brivitro.android.location;

import com.sybelix.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressAutocompleteAdapter_Factory implements Factory<AddressAutocompleteAdapter> {
  private final Provider<LocationManager> locationManagerProvider;

  public AddressAutocompleteAdapter_Factory(Provider<LocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public AddressAutocompleteAdapter get() {
    return newInstance(locationManagerProvider.get());
  }

  public static AddressAutocompleteAdapter_Factory create(
      Provider<LocationManager> locationManagerProvider) {
    return new AddressAutocompleteAdapter_Factory(locationManagerProvider);
  }

  /**
   * Used by get() and by injection code that already holds a LocationManager.
   */
  public static AddressAutocompleteAdapter newInstance(LocationManager locationManager) {
    return new AddressAutocompleteAdapter(locationManager);
  }
}
