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

    RuntimeToggles runtimeToggles;
    AppSettings appSettings;
    Toggles toggles;
    LocationManager locationManager;
    Tracker tracker;
    OfferUseCase offerUsecase;
    ActivityLauncher activityLauncher;
    /**
     * These hold the class and context class the cached launcher was built for, and are compared
     * by name.
     */
    Class<?> previousClass;
    Class<?> previousContext;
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
    ActivityLauncher getActivityLauncher(Class<?> clazzKmp, Context appCompatActivity){
        // On the first call, the previous values are seeded from this call, so only the null
        // launcher check forces creation.
        if (previousClass == null){
            previousClass = clazzKmp;
        }
        if (previousContext == null){
            previousContext = appCompatActivity.getClass();
        }
        // Matching is by class name rather than Class identity, so two Class objects with the same
        // name count as equal.
        if (previousClass.getName().equals(clazzKmp.getName()) && previousContext.getName().equals(appCompatActivity.getClass().getName()) && activityLauncher !=null && launcherContext == appCompatActivity){
            return activityLauncher;
        }

        // The new pair is stored before building, so the next call with the same pair returns this
        // launcher.
        previousClass = clazzKmp;
        previousContext = appCompatActivity.getClass();
        launcherContext = appCompatActivity;
        activityLauncher =  new ActivityLauncher(appCompatActivity,
                offerUsecase,
                locationManager,
                appSettings,
                tracker,
                runtimeToggles,
                toggles);
        return activityLauncher;
    }

    /**
     * Every delegate below goes through getActivityLauncher, so any of them may replace the cached
     * launcher as a side effect.
     */
    @Override
    public Launch forUri(Class<?> clazzKmp, Context appCompatActivity, Uri uri) {
        return getActivityLauncher(clazzKmp, appCompatActivity).forUri(uri);
    }

    @Override
    public Launch brochureActivity(Class<?> clazzKmp, Context appCompatActivity, Brochure brochure, long[] strings, SharedBrochurePreview sharedBrochurePreview, Activity activity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).brochureActivity(brochure,strings,sharedBrochurePreview,activity);
    }

    @Override
    public Launch brochureLoadErrorActivity(Class<?> clazzKmp, Context appCompatActivity, long brochureId, boolean failureInStartscreen) {
        return getActivityLauncher(clazzKmp, appCompatActivity).brochureLoadErrorActivity(brochureId,failureInStartscreen);
    }

    @Override
    public Launch brochureActivitySkippingGalraTra(Class<?> clazzKmp, Context appCompatActivity, Brochure brochure, Integer inlinOfferId) {
        return getActivityLauncher(clazzKmp, appCompatActivity).brochureActivitySkippingGalraTra(brochure,inlinOfferId);
    }

    @Override
    public Launch scanActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).scanActivity();
    }

    @Override
    public Launch startscreenActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).startscreenActivity();
    }

    @Override
    public Launch searchResultActivity(Class<?> clazzKmp, Context appCompatActivity, String s) {
        return getActivityLauncher(clazzKmp, appCompatActivity).searchResultActivity(s);
    }

    @Override
    public Launch searchResultActivityForStores(Class<?> clazzKmp, Context appCompatActivity, String s) {
        return  getActivityLauncher(clazzKmp, appCompatActivity).searchResultActivityForStores(s);
    }

    @Override
    public Launch companiesActivity(Class<?> clazzKmp, Context appCompatActivity, long l) {
        return getActivityLauncher(clazzKmp, appCompatActivity).companiesActivity(l);
    }

    @Override
    public Launch offerListActivityForIndustry(Class<?> clazzKmp, Context appCompatActivity, long l) {
        return getActivityLauncher(clazzKmp, appCompatActivity).offerListActivityForIndustry(l);
    }

    @Override
    public Launch storeListActivityForIndustry(Class<?> clazzKmp, Context appCompatActivity, long l) {
        return getActivityLauncher(clazzKmp, appCompatActivity).storeListActivityForIndustry(l);
    }

    @Override
    public Launch companyActivity(Class<?> clazzKmp, Context appCompatActivity, long l) {
        return getActivityLauncher(clazzKmp, appCompatActivity).companyActivity(l);
    }

    @Override
    public Launch companyActivityForStores(Class<?> clazzKmp, Context appCompatActivity, long l) {
        return getActivityLauncher(clazzKmp, appCompatActivity).companyActivityForStores(l);
    }

    @Override
    public Launch storeListActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).storeListActivity();
    }

    @Override
    public Launch storeActivity(Class<?> clazzKmp, Context appCompatActivity, long l) {
        return getActivityLauncher(clazzKmp, appCompatActivity).storeActivity(l);
    }

    @Override
    public Launch offerListActivityForStore(Class<?> clazzKmp, Context appCompatActivity, long l) {
        return getActivityLauncher(clazzKmp, appCompatActivity).offerListActivityForStore(l);
    }

    @Override
    public Launch offerListActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).offerListActivity();
    }

    @Override
    public Launch brochureActivity(Class<?> clazzKmp, Context appCompatActivity, long l, Integer inlineOfferClicked, Long time, boolean skipOfferCalendar) {
        return getActivityLauncher(clazzKmp, appCompatActivity).brochureActivity(l,inlineOfferClicked,time,skipOfferCalendar);
    }

    @Override
    public Launch productActivity(Class<?> clazzKmp, Context appCompatActivity, long l, Long time) {
        return getActivityLauncher(clazzKmp, appCompatActivity).productActivity(l,time);
    }

    @Override
    public Launch shoppingListActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).shoppingListActivity();
    }

    @Override
    public Launch favoriteStoreListActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).favoriteStoreListActivity();
    }

    @Override
    public Launch offerListActivityForFavoriteStores(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).offerListActivityForFavoriteStores();
    }

    @Override
    public Launch scanHistoryActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).scanHistoryActivity();
    }

    @Override
    public Launch notificationsActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).notificationsActivity();
    }

    @Override
    public Launch productSummaryActivity(Class<?> clazzKmp, Context appCompatActivity, String title, String description, String code) {
        return getActivityLauncher(clazzKmp, appCompatActivity).productSummaryActivity(title,description,code);
    }

    @Override
    public Launch settingsActivity(Class<?> clazzKmp, Context appCompatActivity) {
        return getActivityLauncher(clazzKmp, appCompatActivity).settingsActivity();
    }

    @Override
    public Launch topOffer(Class<?> clazzKmp, Context appCompatActivity, long offerId, Runnable runnable) {
        return getActivityLauncher(clazzKmp, appCompatActivity).topOffer(offerId,runnable);
    }

    @Override
    public void reset(){
        activityLauncher=null;
        launcherContext = null;
        previousClass = null;
    }

}
