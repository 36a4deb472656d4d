/*
 * Creates OnboardingPresenter instances from a caller-supplied triggerScreenView callback, taking
 * the other five dependencies from injected providers. The providers are null-checked when the
 * factory is built. Each value they return is checked again on every create call, so a null fails
 * at once with a NullPointerException naming the argument's index.
 */
package com.brivitro.android.activity.onboarding;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import javax.inject.Provider;
import javax.inject.Inject;

public final class OnboardingPresenterFactory {
  private final Provider<LocationManager> managerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<Tracker> trackerProvider;

  @Inject
  public OnboardingPresenterFactory(Provider<LocationManager> managerProvider, Provider<Permissions> permissionsProvider, Provider<Settings> settingsProvider, Provider<Toggles> togglesProvider, Provider<Tracker> trackerProvider) {
    this.managerProvider = checkNotNull(managerProvider, 1);
    this.permissionsProvider = checkNotNull(permissionsProvider, 2);
    this.settingsProvider = checkNotNull(settingsProvider, 3);
    this.togglesProvider = checkNotNull(togglesProvider, 4);
    this.trackerProvider = checkNotNull(trackerProvider, 5);
  }

  public OnboardingPresenter create(Runnable triggerScreenView) {
    // Each call takes fresh values from the providers. Indexes 1 to 6 follow the presenter
    // constructor's parameter order, with triggerScreenView as 1.
    return new OnboardingPresenter(checkNotNull(triggerScreenView, 1), checkNotNull(managerProvider.get(), 2), checkNotNull(permissionsProvider.get(), 3), checkNotNull(settingsProvider.get(), 4), checkNotNull(togglesProvider.get(), 5), checkNotNull(trackerProvider.get(), 6));
  }

  /**
   * Returns the reference unchanged when it is not null.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
