/*
 * Builds the main CIM Retrofit by passing the client, settings, cookie manager and base URI to
 * CimBackendModule.cimRetrofit. get() resolves the four providers in the module's parameter order
 * and returns the checked result. CimService is created from this Retrofit, and every CIM
 * repository depends on that service.
 */
package com.brivitro.android.dagger.modules;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CimBackendModule_CimRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  /**
   * This provider supplies the string bound to the cimBaseUri name, which comes from AppSettings
   * and must end in a slash for Retrofit to accept it as a base URL.
   */
  private final Provider<String> baseUriProvider;

  public CimBackendModule_CimRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<Settings> settingsProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<String> baseUriProvider) {
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.baseUriProvider = baseUriProvider;
  }

  @Override
  public Retrofit get() {
    // Every call builds a new client copy with its interceptor and a new Retrofit; only the scope
    // that wraps this factory limits that to once per CimBackendScope.
    return cimRetrofit(
        clientProvider.get(),
        settingsProvider.get(),
        cookieManagerProvider.get(),
        baseUriProvider.get());
  }

  public static CimBackendModule_CimRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<Settings> settingsProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<String> baseUriProvider) {
    return new CimBackendModule_CimRetrofitFactory(
        clientProvider, settingsProvider, cookieManagerProvider, baseUriProvider);
  }

  /**
   * Proxies {@link CimBackendModule#cimRetrofit(OkHttpClient, Settings, CookieManager, String)}.
   */
  public static Retrofit cimRetrofit(
      OkHttpClient client, Settings settings, CookieManager cookieManager, String baseUri) {
    // A null Retrofit from the module is rejected with a NullPointerException before CimService is
    // created from it.
    return Preconditions.checkNotNullFromProvides(
        CimBackendModule.cimRetrofit(client, settings, cookieManager, baseUri));
  }
}
