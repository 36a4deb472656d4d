/*
 * Implements the launcher bridge by forwarding each request and its arguments to an
 * ActivityLauncher built from the injected dependencies plus the caller's Context. Every launch
 * method first calls getActivityLauncher with the caller's class and context. That call either
 * reuses the cached launcher or builds a new one, recording the class, context class and context
 * that keyed it. reset drops the cached launcher, so the next call builds afresh. The returned
 * Launch is not started here; the caller decides what to do with it.
 */
package com.brivitro.android.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.bridge.ActivityLauncherBridge;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.startup.Launch;
import com.sybelix.use_case.OfferUseCase;

/**
 * Routes every launch request to a cached ActivityLauncher. The launcher is rebuilt whenever the
 * calling class or the context changes. The cache fields are plain and not synchronized.
 */
public class ActivityLauncherBridgeImpl implements ActivityLauncherBridge {

    /**
     * Dependencies handed unchanged to every ActivityLauncher this bridge builds.
     */
    RuntimeToggles runtimeToggles;
    AppSettings appSettings;
    Toggles toggles;
    LocationManager locationManager;
    Tracker tracker;
    OfferUseCase offerUsecase;
    /**
     * Cache state: the last built launcher and the keys it was built for. previousClass and
     * previousContextClass are compared by class name, and launcherContext by identity.
     */
    ActivityLauncher activityLauncher;
    Class<?> previousClass;
    Class<?> previousContextClass;
    /**
     * Holds a reference to the context the cached launcher was built with, until reset or the next
     * rebuild replaces it.
     */
    Context launcherContext;

    public ActivityLauncherBridgeImpl(
            RuntimeToggles runtimeToggles,AppSettings appSettings, Toggles toggles,
            LocationManager locationManager,
            Tracker tracker, OfferUseCase offerUsecase) {
        this.runtimeToggles = runtimeToggles;
        this.appSettings = appSettings;
        this.toggles = toggles;
        this.locationManager = locationManager;
        this.tracker = tracker;
        this.offerUsecase = offerUsecase;
    }

    /**
     * Returns the cached launcher when both the class and the context's class match the last call
     * by name and the context is the same instance the launcher was built with.
     */
    ActivityLauncher getActivityLauncher(Class<?> clazzKmp, Context context){
        // On the first call, or after reset clears previousClass, the keys are seeded from the
        // current arguments so the name checks below never dereference null. The launcher is still
        // null at that point, so the check fails and a new launcher is built.
        if (previousClass == null){
            previousClass = clazzKmp;
        }
        if (previousContextClass == null){
            previousContextClass = context.getClass();
        }
        // All four conditions must hold for reuse. Example: class A from activity X, then class A
        // from X again, returns the same launcher. Class A from a second instance Y of X's class
        // matches both names but fails the identity check, so a new launcher is built for Y.
        if (previousClass.getName().equals(clazzKmp.getName()) && previousContextClass.getName().equals(context.getClass().getName()) && activityLauncher !=null && launcherContext == context){
            return activityLauncher;
        }

        // Keys are updated before the launcher is built, so the next call compares against this
        // call's class and context.
        previousClass = clazzKmp;
        previousContextClass = context.getClass();
        launcherContext = context;
        activityLauncher =  new ActivityLauncher(context,
                offerUsecase,
                locationManager,
                appSettings,
                tracker,
                runtimeToggles,
                toggles);
        return activityLauncher;
    }

    /**
     * Every launch method below follows the same pattern: look up or build the launcher for this
     * class and context, then call its method of the same name with the remaining arguments
     * unchanged.
     */
    @Override
    public Launch forUri(Class<?> clazzKmp, Context context, Uri uri) {
        return getActivityLauncher(clazzKmp, context).forUri(uri);
    }

    /**
     * The activity argument is passed to the launcher separately from context; the launcher cache
     * is keyed on context only, never on activity.
     */
    @Override
    public Launch brochureActivity(Class<?> clazzKmp, Context context, Brochure brochure, long[] previousBrochures, SharedBrochurePreview sharedBrochurePreview, Activity activity) {
        return getActivityLauncher(clazzKmp, context).brochureActivity(brochure,previousBrochures,sharedBrochurePreview,activity);
    }

    @Override
    public Launch brochureLoadErrorActivity(Class<?> clazzKmp, Context context, long brochureId, boolean failureInStartscreen) {
        return getActivityLauncher(clazzKmp, context).brochureLoadErrorActivity(brochureId,failureInStartscreen);
    }

    @Override
    public Launch brochureActivitySkippingGalraTra(Class<?> clazzKmp, Context context, Brochure brochure, Integer startPage) {
        return getActivityLauncher(clazzKmp, context).brochureActivitySkippingGalraTra(brochure,startPage);
    }

    @Override
    public Launch scanActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).scanActivity();
    }

    @Override
    public Launch startscreenActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).startscreenActivity();
    }

    @Override
    public Launch searchResultActivity(Class<?> clazzKmp, Context context, String searchTerm) {
        return getActivityLauncher(clazzKmp, context).searchResultActivity(searchTerm);
    }

    @Override
    public Launch searchResultActivityForStores(Class<?> clazzKmp, Context context, String searchTerm) {
        return  getActivityLauncher(clazzKmp, context).searchResultActivityForStores(searchTerm);
    }

    @Override
    public Launch companiesActivity(Class<?> clazzKmp, Context context, long industryId) {
        return getActivityLauncher(clazzKmp, context).companiesActivity(industryId);
    }

    @Override
    public Launch offerListActivityForIndustry(Class<?> clazzKmp, Context context, long industryId) {
        return getActivityLauncher(clazzKmp, context).offerListActivityForIndustry(industryId);
    }

    @Override
    public Launch storeListActivityForIndustry(Class<?> clazzKmp, Context context, long industryId) {
        return getActivityLauncher(clazzKmp, context).storeListActivityForIndustry(industryId);
    }

    @Override
    public Launch companyActivity(Class<?> clazzKmp, Context context, long companyId) {
        return getActivityLauncher(clazzKmp, context).companyActivity(companyId);
    }

    @Override
    public Launch companyActivityForStores(Class<?> clazzKmp, Context context, long companyId) {
        return getActivityLauncher(clazzKmp, context).companyActivityForStores(companyId);
    }

    @Override
    public Launch storeListActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).storeListActivity();
    }

    @Override
    public Launch storeActivity(Class<?> clazzKmp, Context context, long storeId) {
        return getActivityLauncher(clazzKmp, context).storeActivity(storeId);
    }

    @Override
    public Launch offerListActivityForStore(Class<?> clazzKmp, Context context, long storeId) {
        return getActivityLauncher(clazzKmp, context).offerListActivityForStore(storeId);
    }

    @Override
    public Launch offerListActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).offerListActivity();
    }

    /**
     * Overload keyed by brochure id instead of a Brochure object; the boxed startPage and
     * companyId are passed through as given, null included.
     */
    @Override
    public Launch brochureActivity(Class<?> clazzKmp, Context context, long brochureId, Integer startPage, Long companyId, boolean isDeeplink) {
        return getActivityLauncher(clazzKmp, context).brochureActivity(brochureId,startPage,companyId,isDeeplink);
    }

    @Override
    public Launch productActivity(Class<?> clazzKmp, Context context, long productId, Long companyId) {
        return getActivityLauncher(clazzKmp, context).productActivity(productId,companyId);
    }

    @Override
    public Launch shoppingListActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).shoppingListActivity();
    }

    @Override
    public Launch favoriteStoreListActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).favoriteStoreListActivity();
    }

    @Override
    public Launch offerListActivityForFavoriteStores(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).offerListActivityForFavoriteStores();
    }

    @Override
    public Launch scanHistoryActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).scanHistoryActivity();
    }

    @Override
    public Launch notificationsActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).notificationsActivity();
    }

    @Override
    public Launch productSummaryActivity(Class<?> clazzKmp, Context context, String pi, String pins, String country) {
        return getActivityLauncher(clazzKmp, context).productSummaryActivity(pi,pins,country);
    }

    @Override
    public Launch settingsActivity(Class<?> clazzKmp, Context context) {
        return getActivityLauncher(clazzKmp, context).settingsActivity();
    }

    /**
     * The Runnable is handed to the launcher as is; nothing here runs it.
     */
    @Override
    public Launch topOffer(Class<?> clazzKmp, Context context, long offerId, Runnable runnable) {
        return getActivityLauncher(clazzKmp, context).topOffer(offerId,runnable);
    }

    @Override
    public void reset(){
        // reset clears the launcher, its context and previousClass but leaves previousContextClass
        // as it was. That does not affect reuse, because a null launcher always forces a rebuild
        // on the next call.
        activityLauncher=null;
        launcherContext = null;
        previousClass = null;
    }

}
