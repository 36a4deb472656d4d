/*
 * Declares the singleton-scoped root Dagger graph built from ApplicationModule and its nested
 * AppModule. It exposes app-wide objects such as settings, networking clients, managers and
 * tracking, along with the factory for the backend subcomponent. ComponentProvider builds it once
 * and keeps it; everything it provides with singleton scope lives as long as that instance.
 */
package com.brivitro.android.dagger.components;

import android.app.Application;

import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.brivitro.android.cim_geo.GeoSettingsProvider;
import com.brivitro.android.cim_geo.GeoTracking;
import com.brivitro.android.dagger.modules.ApplicationModule;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.popup.PopupControl;
import com.brivitro.android.product_stack.ProductStackManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.uri_matching.SilentCallbackUriMatcherListenerFactory;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.Component;

import java.net.CookieManager;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {ApplicationModule.class, ApplicationModule.AppModule.class})
public
interface ApplicationComponent {
    AppsFlyerLib getAppsFlyer();
    AppSettings getAppSettings();
    Settings getSettings();
    Toggles getToggles();

    Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks();

    SilentCallbackUriMatcherListenerFactory getSilentCallbackUriMatcherListenerFactory();

    // The qualifier picks this Retrofit binding, so any other Retrofit binding in the graph is not
    // returned here.
    @Named("portalApiRetrofit")
    Retrofit getPortalApiRetrofit();
    OkHttpClient getOkHttpClient();

    FavoritesManager getFavoritesManager();
    ShoppingListManager getShoppingListManager();

    AppUriMatcher getAppUriMatcher();

    PopupControl getPopupControl();

    Tracker getTracker();

    GeoSettingsProvider getGeoSettingsProvider();
    GeoTracking getGeoTracking();

    WorkManager getWorkManager();

    CookieManager getCookieManager();

    ProductStackManager getProductStackManager();

    // Each call yields a separate subcomponent with its own CimBackendScope instances;
    // ComponentProvider calls it lazily and again whenever the base URL changes.
    CimBackendComponent createCimBackendComponent();
}
