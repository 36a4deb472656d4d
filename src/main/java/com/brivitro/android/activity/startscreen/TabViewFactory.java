/*
 * Creates TabView instances by combining the caller's content listener and preselect index with
 * the context, FragmentManager, toggles, tracker and runtime toggles drawn from injected
 * providers. Every provider and every value drawn from them is null-checked. Each create() call
 * draws fresh values from the providers.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;

import javax.inject.Provider;
import javax.inject.Inject;
import javax.inject.Named;

public final class TabViewFactory {
  private final Provider<Context> contextProvider;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  @Inject
  public TabViewFactory(@Named("activity") Provider<Context> contextProvider,
      Provider<FragmentManager> fragmentManagerProvider, Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider) {
    // The numbers only label which argument was null in the exception message.
    this.contextProvider = checkNotNull(contextProvider, 1);
    this.fragmentManagerProvider = checkNotNull(fragmentManagerProvider, 2);
    this.togglesProvider = checkNotNull(togglesProvider, 3);
    this.trackerProvider = checkNotNull(trackerProvider, 4);
    this.runtimeTogglesProvider = checkNotNull(runtimeTogglesProvider, 5);
  }

  public TabView create(TabView.OnContentChangeListener contentChangeListener, int preselect) {
    // Indices follow TabView's parameter order; 2 is skipped because preselect is an int and
    // cannot be null.
    return new TabView(checkNotNull(contentChangeListener, 1), preselect, checkNotNull(contextProvider.get(), 3), checkNotNull(fragmentManagerProvider.get(), 4), checkNotNull(togglesProvider.get(), 5), checkNotNull(trackerProvider.get(), 6), checkNotNull(runtimeTogglesProvider.get(), 7));
  }

  /**
   * Returns the reference unchanged so checks can sit inline in argument lists.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
