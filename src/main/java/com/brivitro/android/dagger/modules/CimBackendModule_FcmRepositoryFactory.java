/*
 * Builds an FcmRepository for the graph from a CimService taken from the injected provider. get()
 * and the static fcmRepository share one path: CimBackendModule.fcmRepository is called, and a
 * null return becomes an exception instead of a value.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.FcmRepository;
import com.sybelix.rest.CimService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CimBackendModule_FcmRepositoryFactory implements Factory<FcmRepository> {
  private final Provider<CimService> cimServiceProvider;

  public CimBackendModule_FcmRepositoryFactory(Provider<CimService> cimServiceProvider) {
    this.cimServiceProvider = cimServiceProvider;
  }

  @Override
  public FcmRepository get() {
    return fcmRepository(cimServiceProvider.get());
  }

  public static CimBackendModule_FcmRepositoryFactory create(
      Provider<CimService> cimServiceProvider) {
    return new CimBackendModule_FcmRepositoryFactory(cimServiceProvider);
  }

  public static FcmRepository fcmRepository(CimService cimService) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(CimBackendModule.fcmRepository(cimService));
  }
}
