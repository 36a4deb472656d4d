/*
 * Builds TopDealSectionPresenter instances from four injected providers, asking each provider for
 * its value on every create() call rather than once at construction. Both the constructor and
 * create() reject null and throw with a message naming the argument's position, 1 to 4, so a
 * missing dependency fails where it is resolved instead of later inside the presenter.
 */
package com.brivitro.android.activity.startscreen;

import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.location.LocationManager;
import com.sybelix.use_case.ProductUseCase;

import javax.inject.Provider;
import javax.inject.Inject;

public final class TopDealSectionPresenterFactory {
    private final Provider<ProductUseCase> productUsecaseProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;

    @Inject
    public TopDealSectionPresenterFactory(Provider<ProductUseCase> productUsecaseProvider,
                                          Provider<LocationManager> locationManagerProvider,
                                          Provider<Tracker> trackerProvider,
                                          Provider<ActivityLauncher> activityLauncherProvider) {
        // The number passed is the parameter's position and only appears in the exception message.
        this.productUsecaseProvider = checkNotNull(productUsecaseProvider, 1);
        this.locationManagerProvider = checkNotNull(locationManagerProvider, 2);
        this.trackerProvider = checkNotNull(trackerProvider, 3);
        this.activityLauncherProvider = checkNotNull(activityLauncherProvider, 4);
    }

    public TopDealSectionPresenter create() {
        // Each get() runs at call time, so separate create() calls can receive different
        // instances; a null from any provider throws before the presenter is built.
        return new TopDealSectionPresenter(checkNotNull(productUsecaseProvider.get(), 1),
                checkNotNull(locationManagerProvider.get(), 2),
                checkNotNull(trackerProvider.get(), 3),
                checkNotNull(activityLauncherProvider.get(), 4));
    }

    /**
     * Returns reference unchanged so the check can sit inline in assignments and argument lists.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
