/*
 * Supplies a SettingRepository by passing the CimService from the injected provider into
 * CimBackendModule.settingRepository. The static settingRepository lets code that already holds a
 * CimService build one without a provider.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.repository.SettingRepository;
import com.sybelix.rest.CimService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CimBackendModule_SettingRepositoryFactory implements Factory<SettingRepository> {
  private final Provider<CimService> cimServiceProvider;

  public CimBackendModule_SettingRepositoryFactory(Provider<CimService> cimServiceProvider) {
    this.cimServiceProvider = cimServiceProvider;
  }

  @Override
  public SettingRepository get() {
    // Each call repeats the provider lookup and the module call; no repository is kept between
    // calls.
    return settingRepository(cimServiceProvider.get());
  }

  public static CimBackendModule_SettingRepositoryFactory create(
      Provider<CimService> cimServiceProvider) {
    return new CimBackendModule_SettingRepositoryFactory(cimServiceProvider);
  }

  public static SettingRepository settingRepository(CimService cimService) {
    return Preconditions.checkNotNullFromProvides(CimBackendModule.settingRepository(cimService));
  }
}
