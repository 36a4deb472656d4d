/*
 * Builds an IndustriesPresenter for a given list, taking the Toaster and the ActivityLauncher from
 * injected providers at every create call rather than once.
 */
package com.brivitro.android.industry;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.entity.Industry;
import com.sybelix.misc.Toaster;

import java.util.List;

import javax.inject.Provider;
import javax.inject.Inject;

public final class IndustriesPresenterFactory {
  private final Provider<Toaster> toasterProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  @Inject
  public IndustriesPresenterFactory(Provider<Toaster> toasterProvider,
      Provider<ActivityLauncher> activityLauncherProvider) {
    // The number only labels the argument in the exception message.
    this.toasterProvider = checkNotNull(toasterProvider, 1);
    this.activityLauncherProvider = checkNotNull(activityLauncherProvider, 2);
  }

  public IndustriesPresenter create(List<Industry> industries) {
    // Each create asks both providers again and rejects a null result with a NullPointerException;
    // the list itself is not checked and may be null.
    return new IndustriesPresenter(industries, checkNotNull(toasterProvider.get(), 2), checkNotNull(activityLauncherProvider.get(), 3));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
