/*
 * Creates ActivityNavigationUriMatcherListener instances: the caller supplies the context and the
 * two flags, and each create call fetches Settings and Permissions from the injected providers.
 * Each argument is null-checked with an index that gives its position.
 */
package com.sybelix.uri_matching;

import android.content.Context;

import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;

import javax.inject.Provider;
import javax.inject.Inject;

public class ActivityNavigationUriMatcherListenerFactory {
    private final Provider<Settings> settingsProvider;
    private final Provider<Permissions> permissionsProvider;

    @Inject
    public ActivityNavigationUriMatcherListenerFactory(Provider<Settings> settingsProvider, Provider<Permissions> permissionsProvider) {
        this.settingsProvider = checkNotNull(settingsProvider, 1);
        this.permissionsProvider = checkNotNull(permissionsProvider, 2);
    }

    public ActivityNavigationUriMatcherListener create(Context context, boolean finishActivity, boolean startedFromNotification) {
        return new ActivityNavigationUriMatcherListener(
                checkNotNull(context, 1),
                finishActivity,
                startedFromNotification,
                checkNotNull(settingsProvider.get(), 4),
                checkNotNull(permissionsProvider.get(), 5)
        );
    }

    /**
     * Returns the reference unchanged or throws NullPointerException with the index: create uses
     * 1, 4 and 5, the positions of context, settings and permissions in the listener constructor,
     * and the constructor uses 1 and 2 for its own parameters.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
}
