/*
 * A Dagger factory for ActivityNavigationUriMatcherListenerFactory: it keeps the two providers and
 * builds a new factory from them on every get call, with no caching. The static create and
 * newInstance helpers build this factory and a listener factory directly.
 */
package com.sybelix.uri_matching;

import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityNavigationUriMatcherListenerFactory_Factory implements Factory<ActivityNavigationUriMatcherListenerFactory> {
    private final Provider<Settings> settingsProvider;
    private final Provider<Permissions> permissionsProvider;

    /**
     * The providers are stored without checks; the listener factory's constructor rejects nulls
     * when get runs.
     */
    public ActivityNavigationUriMatcherListenerFactory_Factory(Provider<Settings> settingsProvider, Provider<Permissions> permissionsProvider) {
        this.settingsProvider = settingsProvider;
        this.permissionsProvider = permissionsProvider;
    }

    @Override
    public ActivityNavigationUriMatcherListenerFactory get() {
        return newInstance(settingsProvider, permissionsProvider);
    }

    public static ActivityNavigationUriMatcherListenerFactory_Factory create(
            Provider<Settings> settingsProvider,
            Provider<Permissions> permissionsProvider
    ) {
        return new ActivityNavigationUriMatcherListenerFactory_Factory(settingsProvider, permissionsProvider);
    }

    public static ActivityNavigationUriMatcherListenerFactory newInstance(
            Provider<Settings> settingsProvider,
            Provider<Permissions> permissionsProvider
    ) {
        return new ActivityNavigationUriMatcherListenerFactory(settingsProvider, permissionsProvider);
    }
}
