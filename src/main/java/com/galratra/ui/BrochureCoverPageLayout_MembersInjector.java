/*
 * Sets the package-visible toggles field of a BrochureCoverPageLayout from a Provider, fetching a
 * value from it on each injectMembers call; injectToggles does the same assignment directly with a
 * value that is passed in.
 */
package com.galratra.ui;

import com.sybelix.feature.Toggles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochureCoverPageLayout_MembersInjector implements MembersInjector<BrochureCoverPageLayout> {

    private final Provider<Toggles> togglesProvider;

    public BrochureCoverPageLayout_MembersInjector(Provider<Toggles> togglesProvider) {
        this.togglesProvider = togglesProvider;
    }

    @Override
    public void injectMembers(BrochureCoverPageLayout instance) {
        injectToggles(instance, togglesProvider.get());
    }

    public static void injectToggles(BrochureCoverPageLayout instance, Toggles toggles) {
        instance.toggles = toggles;
    }
}
