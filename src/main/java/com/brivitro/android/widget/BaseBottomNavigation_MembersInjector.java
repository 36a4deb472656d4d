/*
 * Gives a BaseBottomNavigation its six dependencies by pulling one value from each stored Provider
 * and writing it straight into the matching field. The constructor and create only store the
 * providers. injectMembers calls get() on each provider once per call and hands the result to a
 * static per-field setter. Those setters can also be called on their own to set a single field. No
 * provider is asked for a value until injectMembers runs.
 */
package com.brivitro.android.widget;

import com.brivitro.android.product_stack.ProductStackManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBottomNavigation_MembersInjector implements MembersInjector<BaseBottomNavigation> {
  /**
   * Providers rather than values are kept, so each injectMembers call asks again and gets whatever
   * instance the provider's binding supplies at that moment.
   */
  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ProductStackManager> productStackManagerProvider;

  public BaseBottomNavigation_MembersInjector(Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProductStackManager> productStackManagerProvider) {
    this.togglesProvider = togglesProvider;
    this.trackerProvider = trackerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.productStackManagerProvider = productStackManagerProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, returned as the MembersInjector
   * interface type.
   */
  public static MembersInjector<BaseBottomNavigation> create(Provider<Toggles> togglesProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProductStackManager> productStackManagerProvider) {
    return new BaseBottomNavigation_MembersInjector(togglesProvider, trackerProvider, runtimeTogglesProvider, activityLauncherProvider, locationManagerProvider, productStackManagerProvider);
  }

  @Override
  public void injectMembers(BaseBottomNavigation instance) {
    // Fields are set in this fixed order, toggles first and productStackManager last; a provider
    // whose get() throws leaves the earlier fields set and the later ones untouched.
    injectToggles(instance, togglesProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectProductStackManager(instance, productStackManagerProvider.get());
  }

  /**
   * Each setter assigns the field directly with no null check, so the target fields must be
   * visible from this package and a null argument is stored as is.
   */
  public static void injectToggles(BaseBottomNavigation instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectTracker(BaseBottomNavigation instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectRuntimeToggles(BaseBottomNavigation instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectActivityLauncher(BaseBottomNavigation instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectLocationManager(BaseBottomNavigation instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectProductStackManager(BaseBottomNavigation instance,
      ProductStackManager productStackManager) {
    instance.productStackManager = productStackManager;
  }
}
