/*
 * Builds SilentCallbackUriMatcherListener objects: the caller passes only a Context, while
 * settings and permissions are read from providers on each create call.
 */
package com.brivitro.android.uri_matching;

import android.content.Context;

import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import javax.inject.Provider;
import javax.inject.Inject;

public final class SilentCallbackUriMatcherListenerFactory {
  private final Provider<Settings> settingsProvider;

  private final Provider<Permissions> permissionsProvider;

  @Inject
  public SilentCallbackUriMatcherListenerFactory(Provider<Settings> settingsProvider,
      Provider<Permissions> permissionsProvider) {
    this.settingsProvider = checkNotNull(settingsProvider, 1);
    this.permissionsProvider = checkNotNull(permissionsProvider, 2);
  }

  public SilentCallbackUriMatcherListener create(Context context) {
    return new SilentCallbackUriMatcherListener(checkNotNull(context, 1), checkNotNull(settingsProvider.get(), 2), checkNotNull(permissionsProvider.get(), 3));
  }

  /**
   * Throws NullPointerException naming a 1-based argument position; in create a null from the
   * permissions provider reports 3, while in the constructor a null permissions provider reports
   * 2.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
