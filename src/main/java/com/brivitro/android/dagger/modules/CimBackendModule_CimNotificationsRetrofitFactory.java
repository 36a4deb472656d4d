/*
 * Builds the Retrofit for the notifications API by passing the client, cookie manager, settings,
 * app settings and notifications base URI to CimBackendModule.cimNotificationsRetrofit. Each get()
 * resolves all five providers and calls the module again, which sets up host cookies and builds a
 * fresh client copy and Retrofit each time. The result is consumed by the notifications service
 * factory.
 */
package com.brivitro.android.dagger.modules;

import com.brivitro.android.misc.AppSettings;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CimBackendModule_CimNotificationsRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * This provider supplies the notifications base URI, not the main CIM base URI, and it becomes
   * the cimNotificationsBaseUri argument of the module method.
   */
  private final Provider<String> baseUriProvider;

  public CimBackendModule_CimNotificationsRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<Settings> settingsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<String> baseUriProvider) {
    this.clientProvider = clientProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.settingsProvider = settingsProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.baseUriProvider = baseUriProvider;
  }

  @Override
  public Retrofit get() {
    // The arguments follow the module method's order, which puts the cookie manager before
    // settings, the reverse of cimRetrofit. The types differ, so a swap would not compile.
    return cimNotificationsRetrofit(
        clientProvider.get(),
        cookieManagerProvider.get(),
        settingsProvider.get(),
        appSettingsProvider.get(),
        baseUriProvider.get());
  }

  public static CimBackendModule_CimNotificationsRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<Settings> settingsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<String> baseUriProvider) {
    return new CimBackendModule_CimNotificationsRetrofitFactory(
        clientProvider,
        cookieManagerProvider,
        settingsProvider,
        appSettingsProvider,
        baseUriProvider);
  }

  /**
   * Proxies {@link CimBackendModule#cimNotificationsRetrofit(OkHttpClient, CookieManager, Settings,
   * AppSettings, String)}.
   */
  public static Retrofit cimNotificationsRetrofit(
      OkHttpClient client,
      CookieManager cookieManager,
      Settings settings,
      AppSettings appSettings,
      String cimNotificationsBaseUri) {
    // The module's Retrofit is checked for null, and a NullPointerException is thrown when it is
    // null.
    return Preconditions.checkNotNullFromProvides(
        CimBackendModule.cimNotificationsRetrofit(
            client, cookieManager, settings, appSettings, cimNotificationsBaseUri));
  }
}
