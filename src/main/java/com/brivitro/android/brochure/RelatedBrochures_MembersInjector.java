/*
 * Fills the six @Inject fields of RelatedBrochures from Dagger Providers. The constructor, reached
 * through create, stores one provider per dependency. injectMembers then calls get on each
 * provider in declaration order and assigns the results through the static inject methods, which
 * can also be called alone to set a single field. The direct field writes work because the fields
 * are package-private and this class shares their package.
 */
package com.brivitro.android.brochure;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.BrochureUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedBrochures_MembersInjector implements MembersInjector<RelatedBrochures> {
  /**
   * Each provider is kept and queried anew on every injectMembers call, so whether instances are
   * shared depends on the Dagger binding's scope.
   */
  private final Provider<Toaster> toasterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<BrochureUseCase> brochureUsecaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public RelatedBrochures_MembersInjector(Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Toggles> togglesProvider, Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.toasterProvider = toasterProvider;
    this.trackerProvider = trackerProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.togglesProvider = togglesProvider;
    this.brochureUsecaseProvider = brochureUsecaseProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory that only forwards its six providers to the constructor.
   */
  public static MembersInjector<RelatedBrochures> create(Provider<Toaster> toasterProvider,
      Provider<Tracker> trackerProvider, Provider<RuntimeToggles> runtimeTogglesProvider,
      Provider<Toggles> togglesProvider, Provider<BrochureUseCase> brochureUsecaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new RelatedBrochures_MembersInjector(toasterProvider, trackerProvider, runtimeTogglesProvider, togglesProvider, brochureUsecaseProvider, locationManagerProvider);
  }

  /**
   * Called from AndroidSupportInjection.inject in onAttach, so every field is set before the
   * fragment's lifecycle methods use it.
   */
  @Override
  public void injectMembers(RelatedBrochures instance) {
    injectToaster(instance, toasterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectBrochureUsecase(instance, brochureUsecaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Each static inject method writes one field directly, with no null check on the value passed
   * in.
   */
  public static void injectToaster(RelatedBrochures instance, Toaster toaster) {
    instance.toaster = toaster;
  }

  public static void injectTracker(RelatedBrochures instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectRuntimeToggles(RelatedBrochures instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectToggles(RelatedBrochures instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectBrochureUsecase(RelatedBrochures instance,
      BrochureUseCase brochureUsecase) {
    instance.brochureUsecase = brochureUsecase;
  }

  public static void injectLocationManager(RelatedBrochures instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
