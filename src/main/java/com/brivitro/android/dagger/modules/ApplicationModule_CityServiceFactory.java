/*
 * Derives the CityService from a Retrofit instance by passing it to ApplicationModule.cityService,
 * fetching Retrofit from its provider each time get() runs.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.rest.CityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_CityServiceFactory implements Factory<CityService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_CityServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CityService get() {
    // Which Retrofit arrives here, and so which base URL and HTTP client the service uses, is
    // decided by the provider wired in at construction.
    return cityService(retrofitProvider.get());
  }

  public static ApplicationModule_CityServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_CityServiceFactory(retrofitProvider);
  }

  public static CityService cityService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.cityService(retrofit));
  }
}
