/*
 * Supplies FcmManager instances for Dagger by holding one provider per constructor argument.
 * create bundles the providers into a factory, get pulls one value from each and passes them in
 * constructor order to newInstance, and newInstance builds the manager directly from ready values.
 */
package com.brivitro.android.fcm;

import android.content.Context;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.misc.AppSettings;
import com.sybelix.misc.Settings;
import com.sybelix.repository.FcmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmManager_Factory implements Factory<FcmManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<FcmRepository> fcmRepositoryProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public FcmManager_Factory(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<FcmRepository> fcmRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.fcmRepositoryProvider = fcmRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public FcmManager get() {
    // Every call fetches from each provider again and builds a fresh FcmManager; this factory
    // keeps no instance between calls.
    return newInstance(
        contextProvider.get(),
        settingsProvider.get(),
        cimTrackerEventClientProvider.get(),
        fcmRepositoryProvider.get(),
        appSettingsProvider.get());
  }

  /**
   * Same as the constructor; the providers are stored but not called, so no dependency is resolved
   * until get.
   */
  public static FcmManager_Factory create(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<FcmRepository> fcmRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new FcmManager_Factory(contextProvider, settingsProvider, cimTrackerEventClientProvider, fcmRepositoryProvider, appSettingsProvider);
  }

  /**
   * Lets an instance be built from values already in hand, skipping the providers; the argument
   * order matches the FcmManager constructor.
   */
  public static FcmManager newInstance(
      Context context,
      Settings settings,
      CimTrackerEventClient cimTrackerEventClient,
      FcmRepository fcmRepository,
      AppSettings appSettings) {
    return new FcmManager(context, settings, cimTrackerEventClient, fcmRepository, appSettings);
  }
}
