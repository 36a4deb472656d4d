/*
 * Builds AdPresenter instances: the caller passes the AdService, and the three @Provided
 * dependencies are pulled from injected providers on every create call. Each argument is
 * null-checked, and a null argument throws with its position in that call.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListenerFactory;

import javax.inject.Provider;
import javax.inject.Inject;

public final class AdPresenterFactory {
  private final Provider<ActivityNavigationUriMatcherListenerFactory> activityNavigationUriMatcherListenerFactoryProvider;

  private final Provider<AppUriMatcher> uriMatcherProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  @Inject
  public AdPresenterFactory(Provider<ActivityNavigationUriMatcherListenerFactory> activityNavigationUriMatcherListenerFactoryProvider, Provider<AppUriMatcher> uriMatcherProvider, Provider<RuntimeToggles> runtimeTogglesProvider) {
    this.activityNavigationUriMatcherListenerFactoryProvider = checkNotNull(activityNavigationUriMatcherListenerFactoryProvider,1);
    this.uriMatcherProvider = checkNotNull(uriMatcherProvider,2);
    this.runtimeTogglesProvider = checkNotNull(runtimeTogglesProvider,3);
  }

  public AdPresenter create(AdService adService) {
    return new AdPresenter(checkNotNull(adService,1), checkNotNull(activityNavigationUriMatcherListenerFactoryProvider.get(),2), checkNotNull(uriMatcherProvider.get(),3), checkNotNull(runtimeTogglesProvider.get(),4));
  }

  /**
   * Throws NullPointerException carrying the argument index. In create, a null RuntimeToggles from
   * its provider reports index 4, while in the constructor a null toggles provider itself reports
   * index 3.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
