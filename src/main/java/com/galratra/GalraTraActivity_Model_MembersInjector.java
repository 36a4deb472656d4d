/*
 * Fills the five dependency fields of GalraTraActivity.Model from Providers handed in at
 * construction. injectMembers asks each Provider for an instance once per call, in a fixed order
 * (offer, brochure, store, location manager, runtime toggles), and passes it to a static setter
 * that assigns the matching field. The static setters can also be called alone to set a single
 * field.
 */
package com.galratra;

import com.sybelix.feature.RuntimeToggles;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalraTraActivity_Model_MembersInjector implements MembersInjector<GalraTraActivity.Model> {
  private final Provider<OfferUseCase> offerUsecaseProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  /**
   * Only stores the providers. No get() runs until injectMembers, so each dependency is resolved
   * when a model is injected, not when this injector is built.
   */
  public GalraTraActivity_Model_MembersInjector(
      Provider<OfferUseCase> offerUsecaseProvider,
      Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.offerUsecaseProvider = offerUsecaseProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public void injectMembers(GalraTraActivity.Model instance) {
    // Every call asks every provider again. Whether two models share an instance therefore depends
    // on each provider's own scoping, not on this class.
    injectOfferUsecase(instance, offerUsecaseProvider.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  public static void injectOfferUsecase(GalraTraActivity.Model instance,
      OfferUseCase offerUsecase) {
    // Assigns the field directly. Model's fields must stay visible to this package for this class
    // to reach them.
    instance.offerUsecase = offerUsecase;
  }

  public static void injectBrochureUsecase(GalraTraActivity.Model instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  public static void injectStoreUsecase(GalraTraActivity.Model instance,
      StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  public static void injectLocationManager(GalraTraActivity.Model instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectRuntimeToggles(GalraTraActivity.Model instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}
