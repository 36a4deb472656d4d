/*
 * Fills five fields of a BrochurePager for Dagger by assigning them directly. Because of that, the
 * fields must not be private or final. injectMembers pulls one value from each Provider and
 * assigns them in a fixed order: toaster, tracker, settings, presenter, toggles. Each static
 * inject method sets a single field, so a caller can inject one dependency without using the
 * providers.
 */
package com.brivitro.android.brochure;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochurePager_MembersInjector implements MembersInjector<BrochurePager> {
  private final Provider<Toaster> toasterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<BrochurePagerPresenter> presenterProvider;

  private final Provider<Toggles> togglesProvider;

  public BrochurePager_MembersInjector(Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<Settings> settingsProvider,
      Provider<BrochurePagerPresenter> presenterProvider, Provider<Toggles> togglesProvider) {
    this.toasterProvider = toasterProvider;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
    this.togglesProvider = togglesProvider;
  }

  public static MembersInjector<BrochurePager> create(Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<Settings> settingsProvider,
      Provider<BrochurePagerPresenter> presenterProvider, Provider<Toggles> togglesProvider) {
    return new BrochurePager_MembersInjector(toasterProvider, trackerProvider, settingsProvider, presenterProvider, togglesProvider);
  }

  @Override
  public void injectMembers(BrochurePager instance) {
    injectToaster(instance, toasterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSettings(instance, settingsProvider.get());
    // Each injectMembers call asks the provider again, so injecting the same BrochurePager twice
    // replaces its presenter with whatever the provider returns at that time.
    injectPresenter(instance, presenterProvider.get());
    injectToggles(instance, togglesProvider.get());
  }

  public static void injectToaster(BrochurePager instance, Toaster toaster) {
    // A plain field write with no null check, so the instance gets whatever the provider or caller
    // supplied.
    instance.toaster = toaster;
  }

  public static void injectTracker(BrochurePager instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSettings(BrochurePager instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectPresenter(BrochurePager instance, BrochurePagerPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectToggles(BrochurePager instance, Toggles toggles) {
    instance.toggles = toggles;
  }
}
