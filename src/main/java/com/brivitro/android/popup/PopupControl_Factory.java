/*
 * Dagger factory for PopupControl that holds one provider per constructor argument. get resolves
 * all four providers in constructor order and builds a new instance each time. As a result,
 * PopupControl's constructor work, such as reading today's epoch day and building its popup list,
 * runs again on every call.
 */
package com.brivitro.android.popup;

import android.content.Context;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopupControl_Factory implements Factory<PopupControl> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Toggles> togglesProvider;

  public PopupControl_Factory(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<Tracker> trackerProvider,
      Provider<Toggles> togglesProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
    this.togglesProvider = togglesProvider;
  }

  @Override
  public PopupControl get() {
    return newInstance(contextProvider.get(), settingsProvider.get(), trackerProvider.get(), togglesProvider.get());
  }

  public static PopupControl_Factory create(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<Tracker> trackerProvider,
      Provider<Toggles> togglesProvider) {
    // Only stores the providers; nothing is resolved here.
    return new PopupControl_Factory(contextProvider, settingsProvider, trackerProvider, togglesProvider);
  }

  public static PopupControl newInstance(Context context, Settings settings, Tracker tracker,
      Toggles toggles) {
    // Calls the constructor directly with resolved dependencies and skips the providers.
    return new PopupControl(context, settings, tracker, toggles);
  }
}
