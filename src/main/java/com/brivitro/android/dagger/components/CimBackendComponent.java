/*
 * Declares the backend-dependent Dagger subcomponent. Accessors marked CimBackendScope return one
 * instance per subcomponent, so replacing the component yields fresh service, settings and
 * notification objects. It extends AndroidInjector of App, so it can inject the application
 * itself. It also exposes a dispatching injector, built from the listed modules, that
 * ComponentProvider uses for services, receivers, views, view models and workers.
 */
package com.brivitro.android.dagger.components;

import com.brivitro.android.App;
import com.brivitro.android.cim_geo.CampaignEventHandler;
import com.brivitro.android.dagger.modules.CimBackendModule;
import com.brivitro.android.dagger.modules.InjectorsModule;
import com.brivitro.android.fcm.FcmManager;
import com.brivitro.android.misc.RemoteSettings;
import com.brivitro.android.notifications.NotificationsManager;
import com.brivitro.android.notifications.SystemNotificationsManager;
import com.brivitro.android.preference.ContactPreference;
import com.brivitro.android.preference.ExclusiveOffersNotificationsCheckBoxPreference;
import com.brivitro.android.preference.FavoriteStoresNotificationsCheckBoxPreference;
import com.brivitro.android.preference.RateAppPreference;
import com.brivitro.android.preference.ShareAppPreference;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.repository.AdvertisementRepository;
import com.sybelix.rest.CimService;
import com.galratra.di.module.GalraTraInjectorModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@CimBackendScope
@Subcomponent(modules = {CimBackendModule.class, InjectorsModule.class, AndroidSupportInjectionModule.class, GalraTraInjectorModule.class})
public interface CimBackendComponent extends AndroidInjector<App> {
    @CimBackendScope
    CimService getCimService();

    @CimBackendScope
    RemoteSettings getRemoteSettings();

    @CimBackendScope
    RuntimeToggles getRuntimeToggles();

    @CimBackendScope
    CampaignEventHandler getCampaignEventHandler();

    @CimBackendScope
    FcmManager getFcmManager();

    @CimBackendScope
    AdvertisementRepository getAdvertisementRepository();

    @CimBackendScope
    SystemNotificationsManager getSystemNotificationsManager();

    @CimBackendScope
    NotificationsManager getNotificationsManager();

    // Child component builder, so per-activity objects can also reach the backend-scoped bindings.
    PerActivityComponent.Builder perActivityComponent();

    // Explicit injection methods for preference types, which are injected through these calls
    // rather than through the dispatching injector.
    void inject(ShareAppPreference preference);

    void inject(RateAppPreference preference);

    void inject(ContactPreference preference);

    void inject(FavoriteStoresNotificationsCheckBoxPreference preference);

    void inject(ExclusiveOffersNotificationsCheckBoxPreference preference);

    // Dispatches injection by the runtime class of the target; it only works for classes that have
    // an injector bound in the listed modules.
    DispatchingAndroidInjector<Object> getAndroidInjector();
}
