/*
 * Produces the OfferService from a Retrofit instance via ApplicationModule.offerService, asking
 * the Retrofit provider afresh on every get().
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.rest.OfferService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_OfferServiceFactory implements Factory<OfferService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_OfferServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OfferService get() {
    // The Retrofit provider chosen at construction decides which client and base URL this service
    // is bound to.
    return offerService(retrofitProvider.get());
  }

  public static ApplicationModule_OfferServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_OfferServiceFactory(retrofitProvider);
  }

  public static OfferService offerService(Retrofit retrofit) {
    // A null service becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.offerService(retrofit));
  }
}
