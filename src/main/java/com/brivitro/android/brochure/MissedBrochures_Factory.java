/*
 * Dagger factory that builds MissedBrochures from providers for settings, the database helper and
 * the missed-brochure repository. get asks each provider for a value, in that order, and passes
 * the values to newInstance. Every call therefore makes a new MissedBrochures, which loads its
 * stored ids from settings in its constructor.
 */
package com.brivitro.android.brochure;

import com.sybelix.misc.Settings;
import com.sybelix.repository.MissedBrochureRepository;
import com.sybelix.storage.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissedBrochures_Factory implements Factory<MissedBrochures> {
  private final Provider<Settings> settingsProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<MissedBrochureRepository> missedBrochureRepositoryProvider;

  public MissedBrochures_Factory(Provider<Settings> settingsProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<MissedBrochureRepository> missedBrochureRepositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.missedBrochureRepositoryProvider = missedBrochureRepositoryProvider;
  }

  @Override
  public MissedBrochures get() {
    return newInstance(settingsProvider.get(), databaseHelperProvider.get(), missedBrochureRepositoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched from them until get is called.
   */
  public static MissedBrochures_Factory create(Provider<Settings> settingsProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<MissedBrochureRepository> missedBrochureRepositoryProvider) {
    return new MissedBrochures_Factory(settingsProvider, databaseHelperProvider, missedBrochureRepositoryProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the object without going through
   * providers.
   */
  public static MissedBrochures newInstance(Settings settings, DatabaseHelper databaseHelper,
      MissedBrochureRepository missedBrochureRepository) {
    return new MissedBrochures(settings, databaseHelper, missedBrochureRepository);
  }
}
