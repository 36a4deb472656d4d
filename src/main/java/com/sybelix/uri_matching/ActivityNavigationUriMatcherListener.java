/*
 * Turns each navigation callback into a Launch from the activity launcher bridge and starts it.
 * From an Activity context the screen starts from that activity, which is closed afterwards when
 * finishActivity is set; any other context starts it as a new task. Invalid URIs go to an optional
 * callback, and the scan route checks camera permission first. The generated factory builds
 * instances and supplies Settings and Permissions.
 */
package com.sybelix.uri_matching;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.sybelix.bridge.Bridges;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;
import com.sybelix.startup.Launch;

/**
 * A default implementation of ActivityNavigationCallbacks which just starts the activities for given actions
 */
@AutoFactory(allowSubclasses = true)
public class ActivityNavigationUriMatcherListener implements ActivityNavigationCallbacks {

    private final Context context;
    /**
     * Takes effect only when the context is an Activity, which is closed right after the launch.
     */
    private final boolean finishActivity;
    /**
     * Passed on only by the brochure route.
     */
    private final boolean startedFromNotification;
    private final Settings settings;
    /**
     * Read only by onScan, like settings, which goes into its permission request.
     */
    private final Permissions permissions;

    /**
     * While null, invalid URIs are dropped without any action.
     */
    private Callback invalidUriCallback = null;

    public ActivityNavigationUriMatcherListener(Context context, boolean finishActivity, boolean startedFromNotification, @Provided Settings settings, @Provided Permissions permissions) {
        this.context = Preconditions.checkNotNull(context);
        this.finishActivity = finishActivity;
        this.startedFromNotification = startedFromNotification;
        this.settings = settings;
        this.permissions = permissions;
    }

    public void setInvalidUriCallback(Callback callback) {
        this.invalidUriCallback = callback;
    }

    @Override
    public void onInvalidUri(Uri uri) {
        if (invalidUriCallback != null) {
            invalidUriCallback.onInvalidUri(uri);
        }
    }

    @Override
    public void onHome(Long cityId) {
        // Every route silently does nothing while no launcher bridge is registered. The cityId
        // argument is not used by any route.
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().startscreenActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    /**
     * The city argument is not used; the search screen receives only the keywords.
     */
    @Override
    public void onSearch(String keywords, String city) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().searchResultActivity(ActivityNavigationUriMatcherListener.class, context, keywords));
        }
    }

    /**
     * Opens the same search screen as onSearch, with the keywords only.
     */
    @Override
    public void onOffersForSearch(String keywords, Long cityId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().searchResultActivity(ActivityNavigationUriMatcherListener.class, context, keywords));
        }
    }

    @Override
    public void onStoresForSearch(String keywords, Long cityId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            // Opens the stores variant of the search screen, again with the keywords only.
            start(Bridges.INSTANCE.getActivityLauncherBridge().searchResultActivityForStores(ActivityNavigationUriMatcherListener.class, context, keywords));
        }
    }

    @Override
    public void onIndustry(long id) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().companiesActivity(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    @Override
    public void onOffersForIndustry(long id, Long cityId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().offerListActivityForIndustry(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    @Override
    public void onStoresForIndustry(long id, Long cityId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().storeListActivityForIndustry(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    @Override
    public void onCompany(long id) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().companyActivity(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    /**
     * Opens the same company screen as onCompany.
     */
    @Override
    public void onOffersForCompany(long id, Long cityId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().companyActivity(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    @Override
    public void onStoresForCompany(long id, Long cityId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().companyActivityForStores(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    @Override
    public void onStores(Long cityId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().storeListActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    @Override
    public void onStore(long id) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().storeActivity(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    @Override
    public void onOffersForStore(long id) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().offerListActivityForStore(ActivityNavigationUriMatcherListener.class, context, id));
        }
    }

    @Override
    public void onOffers() {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().offerListActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    /**
     * The page arrives 1-based and is passed on 0-based: page 3 becomes 2, and a missing page
     * stays null. companyId is passed as given.
     */
    @Override
    public void onBrochure(long brochureId, Integer page, Long companyId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().brochureActivity(
                    ActivityNavigationUriMatcherListener.class,
                    context,
                    brochureId,
                    page != null ? page - 1 : null,
                    companyId,
                    startedFromNotification
            ));
        }
    }

    @Override
    public void onProduct(long productId, Long companyId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().productActivity(ActivityNavigationUriMatcherListener.class, context, productId, companyId));
        }
    }

    @Override
    public void onFavoriteOffers() {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().shoppingListActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    @Override
    public void onFavoriteStores() {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().favoriteStoreListActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    @Override
    public void onOffersForFavoriteStores() {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().offerListActivityForFavoriteStores(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    @Override
    public void onScanHistory() {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().scanHistoryActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    @Override
    public void onNotifications() {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().notificationsActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    @Override
    public void onProductSummary(String pi, String pins, String country) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            // The three strings go to the bridge unchanged.
            start(Bridges.INSTANCE.getActivityLauncherBridge().productSummaryActivity(ActivityNavigationUriMatcherListener.class, context, pi, pins, country));
        }
    }

    @Override
    public void onScan() {
        // Without camera permission the scan screen is not opened; a permission request is made
        // only when the context is an Activity and a utils bridge is registered, otherwise the
        // call does nothing.
        if (!permissions.hasCameraPermission()) {
            if (context instanceof Activity) {
                if (Bridges.INSTANCE.getUtilsBridge() != null) {
                    Bridges.INSTANCE.getUtilsBridge().requestCameraPermissionForScan(settings, (Activity) context);
                }
            }
        } else {
            if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
                start(Bridges.INSTANCE.getActivityLauncherBridge().scanActivity(ActivityNavigationUriMatcherListener.class, context));
            }
        }
    }

    @Override
    public void onSettings() {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            start(Bridges.INSTANCE.getActivityLauncherBridge().settingsActivity(ActivityNavigationUriMatcherListener.class, context));
        }
    }

    @Override
    public void onShowTopOffer(long topCompanyId) {
        if (Bridges.INSTANCE.getActivityLauncherBridge() != null) {
            // This route always passes null as the bridge's last argument.
            start(Bridges.INSTANCE.getActivityLauncherBridge().topOffer(ActivityNavigationUriMatcherListener.class, context, topCompanyId, null));
        }
    }

    /**
     * Shared by every route that launches a screen; the Activity check also decides whether
     * finishActivity applies.
     */
    private void start(Launch launch) {
        if (context instanceof Activity) {
            launch.start((Activity) context);
            if (finishActivity) {
                ((Activity) context).finish();
            }
        } else {
            // Android needs a new task to start an activity from a non-Activity context, so this
            // path uses startNewTask, and finishActivity is ignored.
            launch.startNewTask();
        }
    }
}
