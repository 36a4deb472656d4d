/*
 * Dagger MembersInjector for StoresViewModel. It holds one Provider for each of the two @Inject
 * fields. injectMembers asks each provider for an instance and assigns it straight to the
 * package-private field through the static inject methods, which can also be called one field at a
 * time.
 */
package com.brivitro.android.view_models;

import com.sybelix.location.LocationManager;
import com.sybelix.use_case.StoreUseCase;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoresViewModel_MembersInjector implements MembersInjector<StoresViewModel> {
  private final Provider<StoreUseCase> storeUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public StoresViewModel_MembersInjector(Provider<StoreUseCase> storeUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.storeUsecaseProvider = storeUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<StoresViewModel> create(
      Provider<StoreUseCase> storeUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new StoresViewModel_MembersInjector(storeUsecaseProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(StoresViewModel instance) {
    // get() is called again on every injectMembers call; whether this returns a shared instance
    // depends on how the providers are scoped.
    injectStoreUsecase(instance, storeUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  @InjectedFieldSignature("com.brivitro.android.view_models.StoresViewModel.storeUsecase")
  public static void injectStoreUsecase(StoresViewModel instance, StoreUseCase storeUsecase) {
    instance.storeUsecase = storeUsecase;
  }

  @InjectedFieldSignature("com.brivitro.android.view_models.StoresViewModel.locationManager")
  public static void injectLocationManager(StoresViewModel instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
