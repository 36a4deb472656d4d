/*
 * Turns a CityService, obtained through its provider on each get(), into a CityRepository via
 * ApplicationModule.cityRepository, failing with NullPointerException if the module returns null.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.CityRepository;
import com.sybelix.rest.CityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CityRepositoryFactory implements Factory<CityRepository> {
  private final Provider<CityService> cityServiceProvider;

  public ApplicationModule_CityRepositoryFactory(Provider<CityService> cityServiceProvider) {
    // Only the provider is kept; no CityService is fetched until get() runs.
    this.cityServiceProvider = cityServiceProvider;
  }

  @Override
  public CityRepository get() {
    return cityRepository(cityServiceProvider.get());
  }

  public static ApplicationModule_CityRepositoryFactory create(
      Provider<CityService> cityServiceProvider) {
    return new ApplicationModule_CityRepositoryFactory(cityServiceProvider);
  }

  /**
   * Usable directly when a CityService is already at hand, bypassing the provider but not the null
   * check.
   */
  public static CityRepository cityRepository(CityService cityService) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.cityRepository(cityService));
  }
}
