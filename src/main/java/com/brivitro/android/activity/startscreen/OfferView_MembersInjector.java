/*
 * Fills the five injected fields of OfferView. The constructor or create stores one provider per
 * field, and injectMembers takes a value from each provider and assigns it through the matching
 * static inject method. The static methods can also set a single field directly.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.adapter.StoreAdapter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.RuntimeToggles;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The target fields are package-private in OfferView, so this class sits in the same package and
 * assigns them directly.
 */
public final class OfferView_MembersInjector implements MembersInjector<OfferView> {
  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AdPresenterFactory> adPresenterFactoryProvider;

  private final Provider<StoreAdapter> storesPreviewAdapterProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public OfferView_MembersInjector(Provider<ActivityLauncher> activityLauncherProvider,
      Provider<Tracker> trackerProvider, Provider<AdPresenterFactory> adPresenterFactoryProvider,
      Provider<StoreAdapter> storesPreviewAdapterProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.activityLauncherProvider = activityLauncherProvider;
    this.trackerProvider = trackerProvider;
    this.adPresenterFactoryProvider = adPresenterFactoryProvider;
    this.storesPreviewAdapterProvider = storesPreviewAdapterProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  /**
   * A static factory that does the same work as the constructor and returns the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<OfferView> create(
      Provider<ActivityLauncher> activityLauncherProvider, Provider<Tracker> trackerProvider,
      Provider<AdPresenterFactory> adPresenterFactoryProvider,
      Provider<StoreAdapter> storesPreviewAdapterProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new OfferView_MembersInjector(activityLauncherProvider, trackerProvider, adPresenterFactoryProvider, storesPreviewAdapterProvider, runtimeTogglesProvider);
  }

  @Override
  public void injectMembers(OfferView instance) {
    // Each provider's get is called once per injection; whether the value is new or shared depends
    // on how that type is bound.
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAdPresenterFactory(instance, adPresenterFactoryProvider.get());
    injectStoresPreviewAdapter(instance, storesPreviewAdapterProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
  }

  public static void injectActivityLauncher(OfferView instance, ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectTracker(OfferView instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAdPresenterFactory(OfferView instance,
      AdPresenterFactory adPresenterFactory) {
    instance.adPresenterFactory = adPresenterFactory;
  }

  public static void injectStoresPreviewAdapter(OfferView instance,
      StoreAdapter storesPreviewAdapter) {
    instance.storesPreviewAdapter = storesPreviewAdapter;
  }

  public static void injectRuntimeToggles(OfferView instance, RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }
}
