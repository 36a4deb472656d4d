/*
 * Provides a Retrofit instance made by ApplicationModule.jsonTypeConverterIoRetrofit from an
 * OkHttpClient and a base URI string, both fetched from providers each time get() runs.
 */
package com.brivitro.android.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApplicationModule_JsonTypeConverterIoRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The base URI is bound as a plain String, so the provider wired in here decides which endpoint
   * the resulting Retrofit targets.
   */
  private final Provider<String> baseUriProvider;

  public ApplicationModule_JsonTypeConverterIoRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<String> baseUriProvider) {
    this.clientProvider = clientProvider;
    this.baseUriProvider = baseUriProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the base URI because Java evaluates arguments left to right.
    return jsonTypeConverterIoRetrofit(clientProvider.get(), baseUriProvider.get());
  }

  public static ApplicationModule_JsonTypeConverterIoRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<String> baseUriProvider) {
    return new ApplicationModule_JsonTypeConverterIoRetrofitFactory(clientProvider, baseUriProvider);
  }

  public static Retrofit jsonTypeConverterIoRetrofit(OkHttpClient client, String baseUri) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.jsonTypeConverterIoRetrofit(client, baseUri));
  }
}
