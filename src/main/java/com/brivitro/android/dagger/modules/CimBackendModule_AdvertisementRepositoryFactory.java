/*
 * Creates the AdvertisementRepository from CimService through
 * CimBackendModule.advertisementRepository, one of several repositories that share the same main
 * CIM service.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.AdvertisementRepository;
import com.sybelix.rest.CimService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CimBackendModule_AdvertisementRepositoryFactory implements Factory<AdvertisementRepository> {
  private final Provider<CimService> cimServiceProvider;

  public CimBackendModule_AdvertisementRepositoryFactory(
      Provider<CimService> cimServiceProvider) {
    this.cimServiceProvider = cimServiceProvider;
  }

  @Override
  public AdvertisementRepository get() {
    // The service provider is read on every call, and any per-scope reuse of the repository comes
    // from how the graph wraps this factory.
    return advertisementRepository(cimServiceProvider.get());
  }

  public static CimBackendModule_AdvertisementRepositoryFactory create(Provider<CimService> cimServiceProvider) {
    return new CimBackendModule_AdvertisementRepositoryFactory(cimServiceProvider);
  }

  /** Proxies {@link CimBackendModule#advertisementRepository(CimService)}. */
  public static AdvertisementRepository advertisementRepository(CimService cimService) {
    // It throws a NullPointerException if the module returns null, so the repository handed out is
    // never null.
    return Preconditions.checkNotNullFromProvides(CimBackendModule.advertisementRepository(cimService));
  }
}
