/*
 * Dagger factory that builds a StorefilterContentAdapterFactory and hands it the DatabaseHelper
 * provider itself, not a resolved helper.
 */
package com.brivitro.android.activity.startscreen;

import com.sybelix.storage.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorefilterContentAdapterFactory_Factory implements Factory<StorefilterContentAdapterFactory> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public StorefilterContentAdapterFactory_Factory(Provider<DatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public StorefilterContentAdapterFactory get() {
    // Each call builds a new instance, and nothing is cached between calls.
    return newInstance(databaseHelperProvider);
  }

  public static StorefilterContentAdapterFactory_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider) {
    // The static helpers let generated component code create the factory or the instance without
    // going through get().
    return new StorefilterContentAdapterFactory_Factory(databaseHelperProvider);
  }

  public static StorefilterContentAdapterFactory newInstance(
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new StorefilterContentAdapterFactory(databaseHelperProvider);
  }
}
