/*
 * Supplies TabViewFactory objects for Dagger from five providers: the activity context,
 * FragmentManager, toggles, tracker and runtime toggles. The providers are stored, passed
 * unresolved into each new TabViewFactory and null-checked only in that constructor. Each get()
 * builds a new TabViewFactory; create() wraps providers in this factory, and newInstance() builds
 * a TabViewFactory directly.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabViewFactory_Factory implements Factory<TabViewFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  /**
   * No checks here, so a null provider first fails in TabViewFactory's constructor, once get()
   * runs.
   */
  public TabViewFactory_Factory(Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider, Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.contextProvider = contextProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.togglesProvider = togglesProvider;
    this.trackerProvider = trackerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public TabViewFactory get() {
    // Nothing is cached; each call returns a distinct TabViewFactory that shares the same
    // providers.
    return newInstance(contextProvider, fragmentManagerProvider, togglesProvider, trackerProvider, runtimeTogglesProvider);
  }

  public static TabViewFactory_Factory create(Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider, Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new TabViewFactory_Factory(contextProvider, fragmentManagerProvider, togglesProvider, trackerProvider, runtimeTogglesProvider);
  }

  public static TabViewFactory newInstance(Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider, Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider) {
    // TabViewFactory's constructor throws a NullPointerException naming index 1 to 5 if any
    // provider is null.
    return new TabViewFactory(contextProvider, fragmentManagerProvider, togglesProvider, trackerProvider, runtimeTogglesProvider);
  }
}
