/*
 * Sets the offerUsecase and locationManager fields of an OffersViewModel from two Dagger
 * providers. injectMembers calls get on each provider every time it runs and writes offerUsecase
 * before locationManager; each static inject method writes one field and can be used with values
 * already in hand. Both fields must be set before the view model builds a request, since
 * buildRequest reads both.
 */
package com.brivitro.android.view_models;

import com.sybelix.location.LocationManager;
import com.sybelix.use_case.OfferUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersViewModel_MembersInjector implements MembersInjector<OffersViewModel> {
  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public OffersViewModel_MembersInjector(Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<OffersViewModel> create(
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new OffersViewModel_MembersInjector(offerUsecaseProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(OffersViewModel instance) {
    injectOfferUsecase(instance, offerUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectOfferUsecase(OffersViewModel instance, OfferUseCase offerUsecase) {
    instance.offerUsecase = offerUsecase;
  }

  public static void injectLocationManager(OffersViewModel instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
