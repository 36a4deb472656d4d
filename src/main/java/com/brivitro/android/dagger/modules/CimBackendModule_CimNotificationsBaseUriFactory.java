/*
 * Computes the notifications base URL string by passing the context, settings and CIM base URI to
 * CimBackendModule.cimNotificationsBaseUri. That method picks the stored URL, a URL derived from
 * the configured base, or the bundled default.
 */
package com.brivitro.android.dagger.modules;

import android.content.Context;

import com.sybelix.misc.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CimBackendModule_CimNotificationsBaseUriFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * This is a bare String provider and must be the one bound to the cimBaseUri name, since its
   * type alone does not tell it apart from the other string bindings.
   */
  private final Provider<String> cimBaseUriProvider;

  public CimBackendModule_CimNotificationsBaseUriFactory(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<String> cimBaseUriProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.cimBaseUriProvider = cimBaseUriProvider;
  }

  @Override
  public String get() {
    // All three inputs are fetched on every call, so a newly stored NOTIFICATIONS_URL or a changed
    // base URI is seen by the next get().
    return cimNotificationsBaseUri(
        contextProvider.get(), settingsProvider.get(), cimBaseUriProvider.get());
  }

  public static CimBackendModule_CimNotificationsBaseUriFactory create(
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<String> cimBaseUriProvider) {
    return new CimBackendModule_CimNotificationsBaseUriFactory(
        contextProvider, settingsProvider, cimBaseUriProvider);
  }

  /** Proxies {@link CimBackendModule#cimNotificationsBaseUri(Context, Settings, String)}. */
  public static String cimNotificationsBaseUri(
      Context context, Settings settings, String cimBaseUri) {
    // A null URL from the module fails here with a NullPointerException before it can reach
    // Retrofit's base URL.
    return Preconditions.checkNotNullFromProvides(
        CimBackendModule.cimNotificationsBaseUri(context, settings, cimBaseUri));
  }
}
