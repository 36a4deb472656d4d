/*
 * Registers injectors for the app's activities, views, view models, services, workers and
 * broadcast receivers. Each @ContributesAndroidInjector method declares a subcomponent for its
 * return type and installs the modules it lists. Injecting an instance builds that subcomponent
 * with the instance bound, then fills the instance's fields. Activity injectors install a nested
 * interface that rebinds the instance as a plain Activity, together with ActivityModule. View
 * injectors install one that rebinds it as a View, and the remaining entries get no module. A
 * nested module's parameter type has to be the exact type its injector binds, or the graph does
 * not compile.
 */
package com.brivitro.android.dagger.modules;

import android.app.Activity;
import android.view.View;

import com.checkitmobile.cimTracker.CimTrackerIntentService;
import com.checkitmobile.cimTracker.CimTrackerTaskService;
import com.brivitro.android.activity.AboutActivity;
import com.brivitro.android.activity.BrochureLoadErrorActivity;
import com.brivitro.android.activity.DebugActivity;
import com.brivitro.android.activity.FavoriteStoreActivity;
import com.brivitro.android.activity.FavoriteStoreListActivity;
import com.brivitro.android.activity.ImprintActivity;
import com.brivitro.android.activity.LocationActivity;
import com.brivitro.android.activity.MainActivity;
import com.brivitro.android.activity.NotificationBrowserRouteActivty;
import com.brivitro.android.activity.OfferListActivity;
import com.brivitro.android.activity.PrivacyActivity;
import com.brivitro.android.activity.ScanActivity;
import com.brivitro.android.activity.SearchActivity;
import com.brivitro.android.activity.SearchResultActivity;
import com.brivitro.android.activity.SettingsActivity;
import com.brivitro.android.activity.StoreListActivity;
import com.brivitro.android.activity.TermsActivity;
import com.brivitro.android.activity.onboarding.OnboardingActivity;
import com.brivitro.android.activity.onboarding.OnboardingCompaniesView;
import com.brivitro.android.activity.startscreen.OfferView;
import com.brivitro.android.activity.startscreen.StartScreenActivity;
import com.brivitro.android.activity.startscreen.StartscreenToolbar;
import com.brivitro.android.brochure.BrochureActivity;
import com.brivitro.android.brochure.BrochurePageLayout;
import com.brivitro.android.brochure.MissedBrochuresSubmissionWorker;
import com.brivitro.android.company.CompaniesActivity;
import com.brivitro.android.company.CompanyActivity;
import com.brivitro.android.dagger.components.ActivityScope;
import com.brivitro.android.favorites.FavoritesSyncService;
import com.brivitro.android.fcm.FirebaseMessagingService;
import com.brivitro.android.fcm.RegistrationIntentService;
import com.brivitro.android.industry.IndustriesActivity;
import com.brivitro.android.notifications.DelayedNotificationWorker;
import com.brivitro.android.notifications.NotificationDismissedReceiver;
import com.brivitro.android.notifications.NotificationExternalOpenReceiver;
import com.brivitro.android.notifications.NotificationsActivity;
import com.brivitro.android.notifications.NotificationsBadgeUpdateReceiver;
import com.brivitro.android.offers.OffersGridView;
import com.brivitro.android.product.ProductActivity;
import com.brivitro.android.product.ProductView;
import com.brivitro.android.product_stack.ProductStackActivity;
import com.brivitro.android.product_stack.ProductStackView;
import com.brivitro.android.product_stack.StackProductView;
import com.brivitro.android.product_summary.GalleryActivity;
import com.brivitro.android.product_summary.Header;
import com.brivitro.android.product_summary.InfosTab;
import com.brivitro.android.product_summary.PricesTab;
import com.brivitro.android.product_summary.ProductSummaryActivity;
import com.brivitro.android.scan.ScanHistoryActivity;
import com.brivitro.android.scan.ScanHistoryView;
import com.brivitro.android.shoppinglist.ShoppingListActivity;
import com.brivitro.android.shoppinglist.ShoppingListGroupView;
import com.brivitro.android.storemap.StorecardInfosTabView;
import com.brivitro.android.storemap.StorecardOffersTabView;
import com.brivitro.android.storemap.StoremapActivity;
import com.brivitro.android.storemap.StoremapView;
import com.brivitro.android.tracking.HeartbeatService;
import com.brivitro.android.tracking.TracksSubmissionService;
import com.brivitro.android.view_models.OffersViewModel;
import com.brivitro.android.view_models.StoresViewModel;
import com.brivitro.android.webview.WebViewActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * The abstract methods are never called; Dagger reads only their annotations and return types
 * while compiling, and the warning suppression covers that.
 */
@SuppressWarnings("unused")
@Module
public abstract class InjectorsModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = {AboutActivityModule.class, ActivityModule.class})
    abstract AboutActivity aboutActivity();

    /**
     * Injection looks up the exact runtime class, so a subclass of any activity listed here gets
     * no injector from these entries and needs an entry of its own.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = {BrochureActivityModule.class, ActivityModule.class})
    abstract BrochureActivity brochureActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {BrochureLoadErrorActivityModule.class, ActivityModule.class})
    abstract BrochureLoadErrorActivity brochureLoadErrorActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {CompaniesActivityModule.class, ActivityModule.class})
    abstract CompaniesActivity companiesActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {CompanyActivityModule.class, ActivityModule.class})
    abstract CompanyActivity companyActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {DebugActivityModule.class, ActivityModule.class})
    abstract DebugActivity debugActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {FavoriteStoreActivityModule.class, ActivityModule.class})
    abstract FavoriteStoreActivity favoriteStoreActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {FavoriteStoreListActivityModule.class, ActivityModule.class})
    abstract FavoriteStoreListActivity favoriteStoreListActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {GalleryActivityModule.class, ActivityModule.class})
    abstract GalleryActivity galleryActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ImprintActivityModule.class, ActivityModule.class})
    abstract ImprintActivity imprintActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {IndustriesActivityModule.class, ActivityModule.class})
    abstract IndustriesActivity industriesActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {LocationActivityModule.class, ActivityModule.class})
    abstract LocationActivity locationActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {MainActivityModule.class, ActivityModule.class})
    abstract MainActivity mainActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {NotificationsActivityModule.class, ActivityModule.class})
    abstract NotificationsActivity notificationsActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {OfferListActivityModule.class, ActivityModule.class})
    abstract OfferListActivity offerListActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {OnboardingActivityModule.class, ActivityModule.class})
    abstract OnboardingActivity onboardingActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {PrivacyActivityModule.class, ActivityModule.class})
    abstract PrivacyActivity privacyActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ProductActivityModule.class, ActivityModule.class})
    abstract ProductActivity productActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ProductStackActivityModule.class, ActivityModule.class})
    abstract ProductStackActivity productStackActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ProductSummaryActivityModule.class, ActivityModule.class})
    abstract ProductSummaryActivity productSummaryActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ScanActivityModule.class, ActivityModule.class})
    abstract ScanActivity scanActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ScanHistoryActivityModule.class, ActivityModule.class})
    abstract ScanHistoryActivity scanHistoryActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {SearchActivityModule.class, ActivityModule.class})
    abstract SearchActivity searchActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {SearchResultActivityModule.class, ActivityModule.class})
    abstract SearchResultActivity searchResultActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {SettingsActivityModule.class, ActivityModule.class})
    abstract SettingsActivity settingsActivity();

    /**
     * The method name differs from the type name; only the return type ShoppingListActivity keys
     * this injector, and ShoppingListActivityModule binds that same class as Activity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = {ShoppingListActivityModule.class, ActivityModule.class})
    abstract ShoppingListActivity newShoppingListActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {StartScreenActivityModule.class, ActivityModule.class})
    abstract StartScreenActivity startScreenActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {StoreListActivityModule.class, ActivityModule.class})
    abstract StoreListActivity storeListActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {StoremapActivityModule.class, ActivityModule.class})
    abstract StoremapActivity storemapActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {TermsActivityModule.class, ActivityModule.class})
    abstract TermsActivity termsActivity();

    /**
     * The method is named transparentActivity but returns NotificationBrowserRouteActivty; the
     * injector is keyed by that returned class, and TransparentActivityModule binds the same class
     * as Activity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = {TransparentActivityModule.class, ActivityModule.class})
    abstract NotificationBrowserRouteActivty transparentActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = {WebViewActivityModule.class, ActivityModule.class})
    abstract WebViewActivity webViewActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = OfferViewModule.class)
    abstract OfferView offerView();

    @ActivityScope
    @ContributesAndroidInjector(modules = OffersGridViewModule.class)
    abstract OffersGridView offersGridView();

    @ActivityScope
    @ContributesAndroidInjector(modules = ProductViewModule.class)
    abstract ProductView productView();

    @ActivityScope
    @ContributesAndroidInjector(modules = BrochurePageLayoutModule.class)
    abstract BrochurePageLayout brochurePageLayout();

    @ActivityScope
    @ContributesAndroidInjector(modules = InfosTabModule.class)
    abstract InfosTab infosTab();

    @ActivityScope
    @ContributesAndroidInjector(modules = HeaderModule.class)
    abstract Header header();

    /**
     * The capitalised method name has no effect on which type is injected; only the
     * ProductStackView return type does.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = ProductStackViewModule.class)
    abstract ProductStackView ProductStackView();

    /**
     * The method carries its module's name but returns StackProductView, which keys the injector;
     * StackProductViewModule binds that view as View.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = StackProductViewModule.class)
    abstract StackProductView StackProductViewModule();

    @ActivityScope
    @ContributesAndroidInjector(modules = StartscreenToolbarModule.class)
    abstract StartscreenToolbar startscreenToolbar();

    /**
     * ShoppingListGroupViewModule is the only view module that also provides an Activity, which it
     * derives from the view's context.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = ShoppingListGroupViewModule.class)
    abstract ShoppingListGroupView shoppingListGroupView();

    @ActivityScope
    @ContributesAndroidInjector(modules = OnboardingCompaniesViewModule.class)
    abstract OnboardingCompaniesView onboardingCompaniesView();

    /**
     * The method name pricesTabView, the type PricesTab and the module PricesTabViewModule all
     * belong to this one injector.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = PricesTabViewModule.class)
    abstract PricesTab pricesTabView();

    @ActivityScope
    @ContributesAndroidInjector(modules = ScanHistoryViewModule.class)
    abstract ScanHistoryView scanHistoryView();

    /**
     * There is no module and no scope here or in the two view-model entries below: these
     * subcomponents get only what the parent component provides, and they can hold no scoped
     * bindings of their own.
     */
    @ContributesAndroidInjector
    abstract CompanyActivity.Model companyActivityModel();

    @ContributesAndroidInjector
    abstract StoresViewModel storesViewModel();

    @ContributesAndroidInjector
    abstract OffersViewModel offersViewModel();

    @ActivityScope
    @ContributesAndroidInjector(modules = StorecardInfosTabViewModule.class)
    abstract StorecardInfosTabView storecardInfosTabView();

    @ActivityScope
    @ContributesAndroidInjector(modules = StorecardOffersTabViewModule.class)
    abstract StorecardOffersTabView storecardOffersTabView();

    @ActivityScope
    @ContributesAndroidInjector(modules = StoremapViewModule.class)
    abstract StoremapView storemapView();

    /**
     * Every entry from here to the end is a service, worker or broadcast receiver, with no module
     * and no scope. Method names such as ogTracksSubmissionService do not change the injected
     * type.
     */
    @ContributesAndroidInjector
    abstract TracksSubmissionService ogTracksSubmissionService();

    /**
     * Types from the com.checkitmobile.cimTracker package get their injectors in the same way as
     * the app's own classes.
     */
    @ContributesAndroidInjector
    abstract CimTrackerTaskService cimTrackerTaskService();

    @ContributesAndroidInjector
    abstract CimTrackerIntentService cimTrackerIntentService();

    @ContributesAndroidInjector
    abstract FirebaseMessagingService firebaseMessagingService();

    @ContributesAndroidInjector
    abstract RegistrationIntentService registrationIntentService();

    @ContributesAndroidInjector
    abstract FavoritesSyncService favoritesSyncService();

    @ContributesAndroidInjector
    abstract HeartbeatService heartbeatService();

    /**
     * Registering a worker here only adds its injector; its members are filled only when injection
     * is run on the worker instance.
     */
    @ContributesAndroidInjector
    abstract DelayedNotificationWorker delayedNotificationWorker();

    @ContributesAndroidInjector
    abstract MissedBrochuresSubmissionWorker missedBrochuresSubmissionWorker();

    /**
     * The method names here and in the two entries below differ from the receiver classes; the
     * classes alone key the injectors.
     */
    @ContributesAndroidInjector
    abstract NotificationDismissedReceiver notificationDeletedReceiver();

    @ContributesAndroidInjector
    abstract NotificationExternalOpenReceiver openReceiver();

    @ContributesAndroidInjector
    abstract NotificationsBadgeUpdateReceiver notificationsReceiver();

    @Module
    interface WebViewActivityModule {
        @Binds
        Activity activity(WebViewActivity webViewActivity);
    }

    /**
     * Binds NotificationBrowserRouteActivty, the type returned by transparentActivity(). The
     * module's name does not tie it to any injector; only its place in that injector's modules
     * attribute does.
     */
    @Module
    interface TransparentActivityModule {
        @Binds
        Activity activity(NotificationBrowserRouteActivty notificationBrowserRouteActivty);
    }

    @Module
    interface TermsActivityModule {
        @Binds
        Activity activity(TermsActivity termsActivity);
    }

    @Module
    interface StoremapActivityModule {
        @Binds
        Activity activity(StoremapActivity storemapActivity);
    }

    @Module
    interface StoreListActivityModule {
        @Binds
        Activity activity(StoreListActivity storeListActivity);
    }

    @Module
    interface StartScreenActivityModule {
        @Binds
        Activity activity(StartScreenActivity startScreenActivity);
    }

    /**
     * Used by newShoppingListActivity(); the binding only resolves while that method keeps
     * returning ShoppingListActivity.
     */
    @Module
    interface ShoppingListActivityModule {
        @Binds
        Activity activity(ShoppingListActivity shoppingListActivity);
    }

    @Module
    interface SettingsActivityModule {
        @Binds
        Activity activity(SettingsActivity settingsActivity);
    }

    @Module
    interface SearchResultActivityModule {
        @Binds
        Activity activity(SearchResultActivity searchResultActivity);
    }

    @Module
    interface SearchActivityModule {
        @Binds
        Activity activity(SearchActivity searchActivity);
    }

    @Module
    interface ScanHistoryActivityModule {
        @Binds
        Activity activity(ScanHistoryActivity scanHistoryActivity);
    }

    @Module
    interface ScanActivityModule {
        @Binds
        Activity activity(ScanActivity scanActivity);
    }

    @Module
    interface ProductStackActivityModule {
        @Binds
        Activity activity(ProductStackActivity productStackActivity);
    }

    @Module
    interface ProductSummaryActivityModule {
        @Binds
        Activity activity(ProductSummaryActivity productSummaryActivity);
    }

    @Module
    interface ProductActivityModule {
        @Binds
        Activity activity(ProductActivity productActivity);
    }

    @Module
    interface PrivacyActivityModule {
        @Binds
        Activity activity(PrivacyActivity privacyActivity);
    }

    @Module
    interface OnboardingActivityModule {
        @Binds
        Activity activity(OnboardingActivity onboardingActivity);
    }

    @Module
    interface OfferListActivityModule {
        @Binds
        Activity activity(OfferListActivity offerListActivity);
    }

    @Module
    interface NotificationsActivityModule {
        @Binds
        Activity activity(NotificationsActivity notificationsActivity);
    }

    @Module
    interface MainActivityModule {
        @Binds
        Activity activity(MainActivity mainActivity);
    }

    @Module
    interface LocationActivityModule {
        @Binds
        Activity activity(LocationActivity locationActivity);
    }

    @Module
    interface IndustriesActivityModule {
        @Binds
        Activity activity(IndustriesActivity industriesActivity);
    }

    @Module
    interface ImprintActivityModule {
        @Binds
        Activity activity(ImprintActivity imprintActivity);
    }

    @Module
    interface GalleryActivityModule {
        @Binds
        Activity activity(GalleryActivity galleryActivity);
    }

    @Module
    interface FavoriteStoreListActivityModule {
        @Binds
        Activity activity(FavoriteStoreListActivity favoriteStoreListActivity);
    }

    @Module
    interface FavoriteStoreActivityModule {
        @Binds
        Activity activity(FavoriteStoreActivity favoriteStoreActivity);
    }

    @Module
    interface DebugActivityModule {
        @Binds
        Activity activity(DebugActivity debugActivity);
    }

    @Module
    interface CompanyActivityModule {
        @Binds
        Activity activity(CompanyActivity companyActivity);
    }

    @Module
    interface CompaniesActivityModule {
        @Binds
        Activity activity(CompaniesActivity companiesActivity);
    }

    @Module
    interface BrochureLoadErrorActivityModule {
        @Binds
        Activity activity(BrochureLoadErrorActivity brochureLoadErrorActivity);
    }

    @Module
    interface BrochureActivityModule {
        @Binds
        Activity activity(BrochureActivity brochureActivity);
    }

    /**
     * Each activity module from here up to WebViewActivityModule appears in the modules attribute
     * of exactly one injector above.
     */
    @Module
    interface AboutActivityModule {
        @Binds
        Activity activity(AboutActivity aboutActivity);
    }

    /**
     * View modules follow the same pattern with View as the target type, so code in a view's
     * subcomponent that asks for View receives the view being injected.
     */
    @Module
    interface OfferViewModule {
        @Binds
        View view(OfferView view);
    }

    @Module
    interface OffersGridViewModule {
        @Binds
        View view(OffersGridView view);
    }

    @Module
    interface ProductStackViewModule {
        @Binds
        View view(ProductStackView view);
    }

    @Module
    interface StackProductViewModule {
        @Binds
        View view(StackProductView view);
    }

    @Module
    interface ProductViewModule {
        @Binds
        View view(ProductView view);
    }

    @Module
    interface BrochurePageLayoutModule {
        @Binds
        View view(BrochurePageLayout view);
    }

    @Module
    interface InfosTabModule {
        @Binds
        View view(InfosTab view);
    }

    @Module
    interface HeaderModule {
        @Binds
        View view(Header view);
    }

    @Module
    interface StartscreenToolbarModule {
        @Binds
        View view(StartscreenToolbar view);
    }

    @Module
    interface ShoppingListGroupViewModule {
        @Binds
        View view(ShoppingListGroupView view);

        /**
         * Resolves the View alias first, then casts that view's context, so the view must be
         * created with an Activity as its context; any other Context makes the cast throw
         * ClassCastException. The result is unscoped, so the lookup and cast repeat on every
         * request.
         */
        @Provides
        static Activity activity(View view) {
            return (Activity) view.getContext();
        }
    }

    @Module
    interface OnboardingCompaniesViewModule {
        @Binds
        View view(OnboardingCompaniesView view);
    }

    @Module
    interface PricesTabViewModule {
        @Binds
        View view(PricesTab view);
    }

    /**
     * ScanHistoryViewModule serves scanHistoryView() and binds ScanHistoryView as View;
     * ScanHistoryActivityModule binds the activity separately.
     */
    @Module
    interface ScanHistoryViewModule {
        @Binds
        View view(ScanHistoryView view);
    }

    @Module
    interface StorecardInfosTabViewModule {
        @Binds
        View view(StorecardInfosTabView view);
    }

    @Module
    interface StorecardOffersTabViewModule {
        @Binds
        View view(StorecardOffersTabView view);
    }

    /**
     * This is the last view module and is used by storemapView(); the similarly named
     * StoremapActivityModule binds StoremapActivity as Activity on its own.
     */
    @Module
    interface StoremapViewModule {
        @Binds
        View view(StoremapView view);
    }
}
