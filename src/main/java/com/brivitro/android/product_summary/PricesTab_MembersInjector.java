/*
 * Fills PricesTab's two @Inject fields. injectMembers calls each provider's get once per injection
 * and writes the result directly into the package-visible fields. The static helpers let each
 * field be set on its own.
 */
package com.brivitro.android.product_summary;

import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.feature.RuntimeToggles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PricesTab_MembersInjector implements MembersInjector<PricesTab> {
    private final Provider<ActivityLauncher> activityLauncherProvider;

    private final Provider<RuntimeToggles> runtimeTogglesProvider;

    public PricesTab_MembersInjector(Provider<ActivityLauncher> activityLauncherProvider,
                                     Provider<RuntimeToggles> runtimeTogglesProvider) {
        this.activityLauncherProvider = activityLauncherProvider;
        this.runtimeTogglesProvider = runtimeTogglesProvider;
    }

    public static MembersInjector<PricesTab> create(
        Provider<ActivityLauncher> activityLauncherProvider,
        Provider<RuntimeToggles> runtimeTogglesProvider) {
        return new PricesTab_MembersInjector(activityLauncherProvider, runtimeTogglesProvider);
    }

    @Override
    public void injectMembers(PricesTab instance) {
        // The launcher is assigned before the toggles; PricesTab reads runtimeToggles right after
        // injection.
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    }

    public static void injectActivityLauncher(PricesTab instance,
                                              ActivityLauncher activityLauncher) {
        instance.activityLauncher = activityLauncher;
    }

    public static void injectRuntimeToggles(PricesTab instance, RuntimeToggles runtimeToggles) {
        instance.runtimeToggles = runtimeToggles;
    }
}
