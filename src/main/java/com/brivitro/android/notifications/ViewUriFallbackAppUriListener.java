/*
 * A URI navigation listener that, when the matcher cannot handle a URI, starts the
 * ActivityLauncher with that URI instead of dropping it. Because of @AutoFactory, callers supply
 * the context and keepNotification, while ViewUriFallbackAppUriListenerFactory fills in the
 * @Provided arguments.
 */
package com.brivitro.android.notifications;

import android.content.Context;
import android.net.Uri;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.startup.ActivityLauncher;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListener;

@AutoFactory
class ViewUriFallbackAppUriListener extends ActivityNavigationUriMatcherListener {

    private final ActivityLauncher activityLauncher;

    public ViewUriFallbackAppUriListener(Context context,
                                         boolean keepNotification,
                                         @Provided Settings settings,
                                         @Provided Permissions permissions,
                                         @Provided ActivityLauncher activityLauncher) {
        // The second superclass argument is always false. Only keepNotification comes from the
        // caller.
        super(context, false, keepNotification, settings, permissions);
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void onInvalidUri(Uri uri) {
        // uris the matcher can't handle are passed on to the activity launcher
        activityLauncher.forUri(uri).start();
    }
}
