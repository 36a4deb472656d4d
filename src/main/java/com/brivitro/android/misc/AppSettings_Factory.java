/*
 * Dagger factory that builds an AppSettings from four providers. get() takes one value from each
 * provider and passes them to newInstance, which calls the constructor directly, while create only
 * wraps the providers. The factory caches nothing, so each get() call asks every provider again
 * and yields a new AppSettings.
 */
package com.brivitro.android.misc;

import com.brivitro.android.tracking.SessionManager;
import com.sybelix.location.LocationHistory;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import java.net.CookieManager;

import javax.inject.Provider;

public final class AppSettings_Factory implements Factory<AppSettings> {
  private final Provider<Settings> settingsProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public AppSettings_Factory(
      Provider<Settings> settingsProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * The argument order must match the AppSettings constructor: settings, cookie manager, location
   * history, session manager.
   */
  @Override
  public AppSettings get() {
    return newInstance(
        settingsProvider.get(),
        cookieManagerProvider.get(),
        locationHistoryProvider.get(),
        sessionManagerProvider.get());
  }

  public static AppSettings_Factory create(
      Provider<Settings> settingsProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new AppSettings_Factory(
        settingsProvider, cookieManagerProvider, locationHistoryProvider, sessionManagerProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build an instance without providers; the
   * constructor's null checks still apply.
   */
  public static AppSettings newInstance(
      Settings settings,
      CookieManager cookieManager,
      LocationHistory locationHistory,
      SessionManager sessionManager) {
    return new AppSettings(settings, cookieManager, locationHistory, sessionManager);
  }
}
