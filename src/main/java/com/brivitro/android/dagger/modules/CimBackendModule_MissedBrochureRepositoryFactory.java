/*
 * Supplies a MissedBrochureRepository to the graph by passing the CimService from the injected
 * provider into CimBackendModule.missedBrochureRepository. The static method lets a caller that
 * already holds a CimService build one without going through a provider.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.MissedBrochureRepository;
import com.sybelix.rest.CimService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CimBackendModule_MissedBrochureRepositoryFactory implements Factory<MissedBrochureRepository> {
  private final Provider<CimService> cimServiceProvider;

  public CimBackendModule_MissedBrochureRepositoryFactory(Provider<CimService> cimServiceProvider) {
    this.cimServiceProvider = cimServiceProvider;
  }

  @Override
  public MissedBrochureRepository get() {
    // Nothing is cached here: each call reads the provider and invokes the module method again.
    return missedBrochureRepository(cimServiceProvider.get());
  }

  public static CimBackendModule_MissedBrochureRepositoryFactory create(
      Provider<CimService> cimServiceProvider) {
    return new CimBackendModule_MissedBrochureRepositoryFactory(cimServiceProvider);
  }

  public static MissedBrochureRepository missedBrochureRepository(CimService cimService) {
    // A null from the module method fails here with an exception rather than reaching the code
    // that asked for the repository.
    return Preconditions.checkNotNullFromProvides(CimBackendModule.missedBrochureRepository(cimService));
  }
}
