/*
 * Dagger factory for HideCompaniesInterceptor with a single RuntimeToggles provider. create wraps
 * the provider, and get reads it on each call and passes the value to newInstance, which calls the
 * constructor directly.
 */
package com.brivitro.android.http;

import com.sybelix.feature.RuntimeToggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HideCompaniesInterceptor_Factory implements Factory<HideCompaniesInterceptor> {
  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public HideCompaniesInterceptor_Factory(Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public HideCompaniesInterceptor get() {
    // Each call builds a new interceptor instance.
    return newInstance(runtimeTogglesProvider.get());
  }

  public static HideCompaniesInterceptor_Factory create(Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new HideCompaniesInterceptor_Factory(runtimeTogglesProvider);
  }

  public static HideCompaniesInterceptor newInstance(RuntimeToggles runtimeToggles) {
    return new HideCompaniesInterceptor(runtimeToggles);
  }
}
