/*
 * Fills the brochure use case, location manager and tracker fields of a
 * BrochuresVerticalPagerFragment from three Dagger providers. injectMembers takes one value from
 * each provider on every call and hands it to the matching static setter, in the order use case,
 * location manager, tracker. The static setters can also be called directly with ready values.
 * Because the setters write the fields directly, those fields must stay visible to this package.
 */
package com.brivitro.android.brochure;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.BrochureUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochuresVerticalPagerFragment_MembersInjector implements MembersInjector<BrochuresVerticalPagerFragment> {
  private final Provider<BrochureUseCase> brochureUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public BrochuresVerticalPagerFragment_MembersInjector(
      Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider) {
    this.brochureUseCaseProvider = brochureUseCaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Same as the constructor: the providers are only stored, and none is asked for a value until
   * injectMembers runs.
   */
  public static MembersInjector<BrochuresVerticalPagerFragment> create(
      Provider<BrochureUseCase> brochureUseCaseProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Tracker> trackerProvider) {
    return new BrochuresVerticalPagerFragment_MembersInjector(brochureUseCaseProvider, locationManagerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(BrochuresVerticalPagerFragment instance) {
    // Each get() runs at injection time, so whether a new or shared object arrives depends on how
    // that provider is bound.
    injectBrochureUseCase(instance, brochureUseCaseProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Each setter overwrites whatever the field held before and stores null as given.
   */
  public static void injectBrochureUseCase(BrochuresVerticalPagerFragment instance,
      BrochureUseCase brochureUseCase) {
    instance.brochureUseCase = brochureUseCase;
  }

  public static void injectLocationManager(BrochuresVerticalPagerFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectTracker(BrochuresVerticalPagerFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
