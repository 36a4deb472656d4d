/*
 * Builds StartupPresenterFactory objects for Dagger injection from seventeen Provider instances
 * held by one factory. The constructor, or the static create method, stores the providers. Each
 * call to get hands all seventeen, still unresolved, to newInstance, which passes them straight
 * into the StartupPresenterFactory constructor. Because Provider objects rather than resolved
 * values are passed on, none of the dependencies is obtained when get runs;
 * StartupPresenterFactory decides when and how often each one is requested.
 */
package com.brivitro.android.startup;

import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.brivitro.android.fcm.FcmManager;
import com.brivitro.android.notifications.SystemNotificationsManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.user_registration.UserRegister;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.CityRepository;
import com.sybelix.use_case.StoreUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the injection graph can ask it for a StartupPresenterFactory; it
 * holds no state besides the final provider fields set once in the constructor.
 */
public final class StartupPresenterFactory_Factory implements Factory<StartupPresenterFactory> {
  /**
   * Provider fields are only forwarded, never called here; get passes them in the same order as
   * the StartupPresenterFactory constructor parameters, so adding or reordering a dependency means
   * changing the constructor, create, newInstance and get together.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<CimTrackerEventClient> cimTrackerEventClientProvider;

  private final Provider<CityRepository> cityRepositoryProvider;

  private final Provider<StoreUseCase> storeUseCaseProvider;

  private final Provider<CompanyUseCase> companyUseCaseProvider;

  private final Provider<IndustryUseCase> industryUseCaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<AppsFlyerLib> appsFlyerProvider;

  private final Provider<UserRegister> userRegisterProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<Toaster> toasterProvider;

  private final Provider<AppUriMatcher> uriMatcherProvider;

  private final Provider<SystemNotificationsManager> notificationsManagerProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Stores the providers without any null check, so a null provider passes through to
   * StartupPresenterFactory unchanged.
   */
  public StartupPresenterFactory_Factory(Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<CityRepository> cityRepositoryProvider,
      Provider<StoreUseCase> storeUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<IndustryUseCase> industryUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<Toggles> togglesProvider,
      Provider<AppsFlyerLib> appsFlyerProvider, Provider<UserRegister> userRegisterProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<Toaster> toasterProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<SystemNotificationsManager> notificationsManagerProvider,
      Provider<WorkManager> workManagerProvider, Provider<Tracker> trackerProvider) {
    this.settingsProvider = settingsProvider;
    this.cimTrackerEventClientProvider = cimTrackerEventClientProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.storeUseCaseProvider = storeUseCaseProvider;
    this.companyUseCaseProvider = companyUseCaseProvider;
    this.industryUseCaseProvider = industryUseCaseProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.togglesProvider = togglesProvider;
    this.appsFlyerProvider = appsFlyerProvider;
    this.userRegisterProvider = userRegisterProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.toasterProvider = toasterProvider;
    this.uriMatcherProvider = uriMatcherProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Returns a new StartupPresenterFactory on every call, since newInstance always invokes the
   * constructor; nothing is cached here.
   */
  @Override
  public StartupPresenterFactory get() {
    // Passes the Provider fields themselves, not the results of provider.get(), so creating each
    // dependency is deferred until something calls get on that provider.
    return newInstance(settingsProvider, cimTrackerEventClientProvider, cityRepositoryProvider, storeUseCaseProvider, companyUseCaseProvider, industryUseCaseProvider, locationManagerProvider, permissionsProvider, togglesProvider, appsFlyerProvider, userRegisterProvider, fcmManagerProvider, toasterProvider, uriMatcherProvider, notificationsManagerProvider, workManagerProvider, trackerProvider);
  }

  /**
   * Static entry point equivalent to the constructor, letting generated component code build this
   * factory without calling new; arguments are forwarded in the same order.
   */
  public static StartupPresenterFactory_Factory create(Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<CityRepository> cityRepositoryProvider,
      Provider<StoreUseCase> storeUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<IndustryUseCase> industryUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<Toggles> togglesProvider,
      Provider<AppsFlyerLib> appsFlyerProvider, Provider<UserRegister> userRegisterProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<Toaster> toasterProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<SystemNotificationsManager> notificationsManagerProvider,
      Provider<WorkManager> workManagerProvider, Provider<Tracker> trackerProvider) {
    return new StartupPresenterFactory_Factory(settingsProvider, cimTrackerEventClientProvider, cityRepositoryProvider, storeUseCaseProvider, companyUseCaseProvider, industryUseCaseProvider, locationManagerProvider, permissionsProvider, togglesProvider, appsFlyerProvider, userRegisterProvider, fcmManagerProvider, toasterProvider, uriMatcherProvider, notificationsManagerProvider, workManagerProvider, trackerProvider);
  }

  /**
   * Creates the product directly from the seventeen providers without needing an instance of this
   * factory; get delegates to it with its stored fields.
   */
  public static StartupPresenterFactory newInstance(Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<CityRepository> cityRepositoryProvider,
      Provider<StoreUseCase> storeUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<IndustryUseCase> industryUseCaseProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Permissions> permissionsProvider, Provider<Toggles> togglesProvider,
      Provider<AppsFlyerLib> appsFlyerProvider, Provider<UserRegister> userRegisterProvider,
      Provider<FcmManager> fcmManagerProvider, Provider<Toaster> toasterProvider,
      Provider<AppUriMatcher> uriMatcherProvider,
      Provider<SystemNotificationsManager> notificationsManagerProvider,
      Provider<WorkManager> workManagerProvider, Provider<Tracker> trackerProvider) {
    return new StartupPresenterFactory(settingsProvider, cimTrackerEventClientProvider, cityRepositoryProvider, storeUseCaseProvider, companyUseCaseProvider, industryUseCaseProvider, locationManagerProvider, permissionsProvider, togglesProvider, appsFlyerProvider, userRegisterProvider, fcmManagerProvider, toasterProvider, uriMatcherProvider, notificationsManagerProvider, workManagerProvider, trackerProvider);
  }
}
