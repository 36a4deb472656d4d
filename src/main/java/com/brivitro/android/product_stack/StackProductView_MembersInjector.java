/*
 * Dagger members injector for StackProductView: holds one Provider per injected field, and
 * injectMembers takes a value from each provider and writes it straight into the matching
 * package-private field.
 */
package com.brivitro.android.product_stack;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.misc.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StackProductView_MembersInjector implements MembersInjector<StackProductView> {
  private final Provider<Settings> settingsProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<ProductStackManager> productStackManagerProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public StackProductView_MembersInjector(Provider<Settings> settingsProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ProductStackManager> productStackManagerProvider,
      Provider<Tracker> trackerProvider) {
    this.settingsProvider = settingsProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.productStackManagerProvider = productStackManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static factory that wraps the constructor.
   */
  public static MembersInjector<StackProductView> create(Provider<Settings> settingsProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<ProductStackManager> productStackManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new StackProductView_MembersInjector(settingsProvider, activityLauncherProvider, productStackManagerProvider, trackerProvider);
  }

  /**
   * Fetches from each provider at call time in a fixed order: settings, launcher, stack manager,
   * tracker. Each call gets whatever the providers return then.
   */
  @Override
  public void injectMembers(StackProductView instance) {
    injectSettings(instance, settingsProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectProductStackManager(instance, productStackManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * The static setters assign the fields directly, which works because the fields are
   * package-private and this class is in the same package.
   */
  public static void injectSettings(StackProductView instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectActivityLauncher(StackProductView instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectProductStackManager(StackProductView instance,
      ProductStackManager productStackManager) {
    instance.productStackManager = productStackManager;
  }

  public static void injectTracker(StackProductView instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
