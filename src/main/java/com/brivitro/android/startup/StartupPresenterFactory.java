/*
 * Assembles `StartupPresenter` objects. It holds one injected `Provider` per collaborator and
 * combines them with an `ActivityLauncher` supplied at call time. The constructor rejects any null
 * provider. `create` then asks every provider for an instance, null-checks each result, and passes
 * them positionally after the launcher. Because instances are obtained per call, whether two
 * presenters share a collaborator depends on how each provider is bound.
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

import javax.inject.Provider;
import javax.inject.Inject;

public final class StartupPresenterFactory {
  /**
   * Providers are stored rather than their values, so nothing is instantiated until `create` is
   * called. Each call gets whatever its provider supplies at that moment.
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

  @Inject
  public StartupPresenterFactory(Provider<Settings> settingsProvider,
      Provider<CimTrackerEventClient> cimTrackerEventClientProvider,
      Provider<CityRepository> cityRepositoryProvider,
      Provider<StoreUseCase> storeUseCaseProvider,
      Provider<CompanyUseCase> companyUseCaseProvider,
      Provider<IndustryUseCase> industryUseCaseProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Permissions> permissionsProvider,
      Provider<Toggles> togglesProvider, Provider<AppsFlyerLib> appsFlyerProvider,
      Provider<UserRegister> userRegisterProvider, Provider<FcmManager> fcmManagerProvider,
      Provider<Toaster> toasterProvider, Provider<AppUriMatcher> uriMatcherProvider,
      Provider<SystemNotificationsManager> notificationsManagerProvider,
      Provider<WorkManager> workManagerProvider, Provider<Tracker> trackerProvider) {
    // The indices 1 to 17 follow this constructor's parameter order, so the index in a
    // `NullPointerException` message identifies which provider was missing.
    this.settingsProvider = checkNotNull(settingsProvider, 1);
    this.cimTrackerEventClientProvider = checkNotNull(cimTrackerEventClientProvider, 2);
    this.cityRepositoryProvider = checkNotNull(cityRepositoryProvider, 3);
    this.storeUseCaseProvider = checkNotNull(storeUseCaseProvider, 4);
    this.companyUseCaseProvider = checkNotNull(companyUseCaseProvider, 5);
    this.industryUseCaseProvider = checkNotNull(industryUseCaseProvider, 6);
    this.locationManagerProvider = checkNotNull(locationManagerProvider, 7);
    this.permissionsProvider = checkNotNull(permissionsProvider, 8);
    this.togglesProvider = checkNotNull(togglesProvider, 9);
    this.appsFlyerProvider = checkNotNull(appsFlyerProvider, 10);
    this.userRegisterProvider = checkNotNull(userRegisterProvider, 11);
    this.fcmManagerProvider = checkNotNull(fcmManagerProvider, 12);
    this.toasterProvider = checkNotNull(toasterProvider, 13);
    this.uriMatcherProvider = checkNotNull(uriMatcherProvider, 14);
    this.notificationsManagerProvider = checkNotNull(notificationsManagerProvider, 15);
    this.workManagerProvider = checkNotNull(workManagerProvider, 16);
    this.trackerProvider = checkNotNull(trackerProvider, 17);
  }

  /**
   * The launcher is argument 1, so provider results are numbered 2 to 18 here, one higher than in
   * the constructor. The order must match `StartupPresenter`'s constructor parameters exactly,
   * since they are passed positionally.
   */
  public StartupPresenter create(ActivityLauncher activityLauncher) {
    return new StartupPresenter(
    checkNotNull(activityLauncher, 1), 
    checkNotNull(settingsProvider.get(), 2), 
    checkNotNull(cimTrackerEventClientProvider.get(), 3), 
    checkNotNull(cityRepositoryProvider.get(), 4), 
    checkNotNull(storeUseCaseProvider.get(), 5), 
    checkNotNull(companyUseCaseProvider.get(), 6), 
    checkNotNull(industryUseCaseProvider.get(), 7), 
    checkNotNull(locationManagerProvider.get(), 8), 
    checkNotNull(permissionsProvider.get(), 9), 
    checkNotNull(togglesProvider.get(), 10), 
    checkNotNull(appsFlyerProvider.get(), 11), 
    checkNotNull(userRegisterProvider.get(), 12), 
    checkNotNull(fcmManagerProvider.get(), 13), 
    checkNotNull(toasterProvider.get(), 14), 
    checkNotNull(uriMatcherProvider.get(), 15), 
    checkNotNull(notificationsManagerProvider.get(), 16), 
    checkNotNull(workManagerProvider.get(), 17), 
    checkNotNull(trackerProvider.get(), 18));
  }

  /**
   * Returns the reference unchanged so it can be used inline. On null it throws a
   * `NullPointerException` carrying the argument index, whose numbering depends on the caller as
   * noted above.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
