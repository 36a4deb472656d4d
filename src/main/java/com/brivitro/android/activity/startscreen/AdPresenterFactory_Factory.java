/*
 * Dagger binding that produces AdPresenterFactory from three providers. It passes the providers
 * themselves, not their values, so the navigation listener factory, the URI matcher and the
 * toggles are resolved only when AdPresenterFactory.create runs, once per presenter built.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListenerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPresenterFactory_Factory implements Factory<AdPresenterFactory> {
  private final Provider<ActivityNavigationUriMatcherListenerFactory> activityNavigationUriMatcherListenerFactoryProvider;

  private final Provider<AppUriMatcher> uriMatcherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  public AdPresenterFactory_Factory(
      Provider<ActivityNavigationUriMatcherListenerFactory> activityNavigationUriMatcherListenerFactoryProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.activityNavigationUriMatcherListenerFactoryProvider = activityNavigationUriMatcherListenerFactoryProvider;
    this.uriMatcherProvider = uriMatcherProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
  }

  @Override
  public AdPresenterFactory get() {
    // Each get call returns a new AdPresenterFactory; nothing is cached in this binding.
    return newInstance(activityNavigationUriMatcherListenerFactoryProvider, uriMatcherProvider, runtimeTogglesProvider);
  }

  /**
   * Static entry point that wraps the providers in a binding object, whereas newInstance builds
   * the AdPresenterFactory directly without one.
   */
  public static AdPresenterFactory_Factory create(
      Provider<ActivityNavigationUriMatcherListenerFactory> activityNavigationUriMatcherListenerFactoryProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new AdPresenterFactory_Factory(activityNavigationUriMatcherListenerFactoryProvider, uriMatcherProvider, runtimeTogglesProvider);
  }

  public static AdPresenterFactory newInstance(
      Provider<ActivityNavigationUriMatcherListenerFactory> activityNavigationUriMatcherListenerFactoryProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider) {
    return new AdPresenterFactory(activityNavigationUriMatcherListenerFactoryProvider, uriMatcherProvider, runtimeTogglesProvider);
  }
}
