/*
 * Builds the application-wide graph from the Context and Application that the nested AppModule
 * takes from a ComponentProvider. HTTP is set up in layers: a singleton base OkHttpClient with
 * cookies, cache, timeout and two interceptors; a singleton derived client that adds the API and
 * company-hiding interceptors; unscoped Retrofit instances over base URIs read from string
 * resources; REST service proxies made from those Retrofits; repositories that wrap the services;
 * and use cases that wrap the repositories. Singleton providers also build Settings, location,
 * favorites, the product stack and WorkManager. Some of them start library state (Places, the
 * attribution SDK, WorkManager) the first time they are injected.
 */
package com.brivitro.android.dagger.modules;

import android.app.Application;
import android.app.NotificationManager;
import android.app.backup.BackupManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Geocoder;
import android.net.TrafficStats;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.github.aurae.retrofit2.LoganSquareConverterFactory;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.brivitro.android.ActivityLifecycles;
import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.http.ApiInterceptor;
import com.brivitro.android.http.HideCompaniesInterceptor;
import com.brivitro.android.http.LogInterceptor;
import com.brivitro.android.http.UserAgentInterceptor;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.misc.DelegatingSocketFactory;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.product_stack.ProductStackManager;
import com.brivitro.android.repository.CompanyRepository;
import com.brivitro.android.repository.FavoriteStoreRepository;
import com.brivitro.android.repository.IndustryRepository;
import com.brivitro.android.repository.SuggestionRepository;
import com.brivitro.android.repository.UserRepository;
import com.brivitro.android.rest.CompanyService;
import com.brivitro.android.rest.IndustryService;
import com.brivitro.android.rest.LoganSquareSetup;
import com.brivitro.android.rest.SuggestionsService;
import com.brivitro.android.rest.UserService;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.SessionManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.use_case.IndustryUseCase;
import com.brivitro.android.user_registration.UserRegister;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationHistory;
import com.sybelix.location.LocationManager;
import com.sybelix.location.Locator;
import com.sybelix.misc.Permissions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.repository.BrochureRepository;
import com.sybelix.repository.CityRepository;
import com.sybelix.repository.OfferRepository;
import com.sybelix.repository.ProductRepository;
import com.sybelix.repository.StoreRepository;
import com.sybelix.rest.CityService;
import com.sybelix.rest.OfferService;
import com.sybelix.rest.StoreService;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;
import com.sybelix.use_case.StoreUseCase;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.SocketFactory;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module
public abstract class ApplicationModule {

    /**
     * The BackupManager is built from the same Context and passed to Settings together with the
     * default SharedPreferences. Because this is Singleton, one Settings object backs the
     * userUUID, visitorId and other providers below.
     */
    @Provides @Singleton
    public static Settings settings(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        BackupManager backupManager = new BackupManager(context);

        return new Settings(context, pref, backupManager);
    }

    @Provides
    static LocalBroadcastManager localBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * Base client for every HTTP stack in this module. Only the read timeout is changed, to 30
     * seconds; connect and write timeouts keep OkHttp defaults. Interceptors run in the order they
     * are added, so LogInterceptor sees each request before UserAgentInterceptor does and before
     * any interceptors that derived clients append. Cookies go through the singleton java.net
     * CookieManager, and responses are cached in the directory from Utils.createHttpCacheDir, with
     * the size that Utils.calculateHttpCacheSize computes for it.
     */
    @Provides @Singleton
    static OkHttpClient okHttpClient(Context context, CookieManager cm) {
        final int TIMEOUT_IN_SEC = 30;
        File cacheDir = Utils.createHttpCacheDir(context);

        return new OkHttpClient()
                .newBuilder()
                .readTimeout(TIMEOUT_IN_SEC, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new UserAgentInterceptor())
                .cookieJar(new JavaNetCookieJar(cm))
                .socketFactory(new DelegatingSocketFactory(SocketFactory.getDefault()) {
                    @Override
                    protected Socket configureSocket(Socket socket) throws IOException {
                        // Sets the calling thread's TrafficStats tag before the socket is
                        // returned, so traffic on sockets from this factory is counted under that
                        // tag. The socket itself is returned unchanged.
                        TrafficStats.setThreadStatsTag(1);

                        return socket;
                    }
                })
                .cache(new Cache(cacheDir, Utils.calculateHttpCacheSize(cacheDir)))
                .build();
    }

    @Provides @Singleton
    static CookieManager cookieManager() {
        CookieManager cm = new CookieManager();
        // ACCEPT_ALL keeps every cookie the manager is offered, instead of filtering by origin
        // server. The JavaNetCookieJar in okHttpClient reads and writes through this one shared
        // instance.
        cm.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        return cm;
    }

    /**
     * This is the WebView cookie store, separate from the java.net manager above. It needs no
     * scope because getInstance already returns a single shared object.
     */
    @Provides
    static android.webkit.CookieManager webkitCookieManager() {
        return android.webkit.CookieManager.getInstance();
    }

    /**
     * Uses the singleton marktjagdIoOkHttpClient, so the API and company-hiding interceptors apply
     * to every service created from it. The provider is unscoped, so each injection builds a new
     * Retrofit, but all of them share that one client.
     */
    @Provides @Named("jsonMarktjagdIoRetrofit")
    static Retrofit jsonMarktjagdIoRetrofit(@Named("marktjagdIoOkHttpClient") OkHttpClient okHttpClient, @Named("marktjagdIoBaseUri") String marktjagdIoBaseUri) {
        return new Retrofit.Builder()
                .baseUrl(marktjagdIoBaseUri)
                .client(okHttpClient)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Same base URI and client as the Retrofit above. Retrofit tries converter factories in the
     * order they were added and uses the first one that returns a converter, so
     * LoganSquareTypeConverterFactory is reached only for types the plain LoganSquare factory
     * declines.
     */
    @Provides @Named("jsonTypeConverterIoRetrofit")
    static Retrofit jsonTypeConverterIoRetrofit(@Named("marktjagdIoOkHttpClient") OkHttpClient okHttpClient, @Named("marktjagdIoBaseUri") String marktjagdIoBaseUri) {
        return new Retrofit.Builder()
                .baseUrl(marktjagdIoBaseUri)
                .client(okHttpClient)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addConverterFactory(new LoganSquareSetup.LoganSquareTypeConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Unscoped, so each injection reads Settings again; an object that stores the injected string
     * keeps the value from its own injection time.
     */
    @Provides @Named("userUUID")
    static String userUUID(Settings settings) {
        return settings.getUserUuid();
    }

    @Provides @Named("userUUIDInRFCFormat")
    static String userUUIDInRFCFormat(Settings settings) {
        return settings.getUserUuidInRFCFormat();
    }

    @Provides @Named("visitorId")
    static String visitorId(Settings settings) {
        return settings.getVisitorId();
    }

    /**
     * CityService and OfferService use the Retrofit with the extra type converter, and the other
     * services use jsonMarktjagdIoRetrofit. Each injection creates a new service proxy.
     */
    @Provides
    static CityService cityService(@Named("jsonTypeConverterIoRetrofit") Retrofit jsonTypeConverterIoRetrofit) {
        return jsonTypeConverterIoRetrofit.create(CityService.class);
    }

    @Provides
    static OfferService offerService(@Named("jsonTypeConverterIoRetrofit") Retrofit jsonTypeConverterIoRetrofit) {
        return jsonTypeConverterIoRetrofit.create(OfferService.class);
    }

    @Provides
    static StoreService storeService(@Named("jsonMarktjagdIoRetrofit") Retrofit jsonMarktjagdIoRetrofit) {
        return jsonMarktjagdIoRetrofit.create(StoreService.class);
    }

    @Provides
    static SuggestionsService suggestionsService(@Named("jsonMarktjagdIoRetrofit") Retrofit jsonMarktjagdIoRetrofit) {
        return jsonMarktjagdIoRetrofit.create(SuggestionsService.class);
    }

    @Provides
    static IndustryService industryService(@Named("jsonMarktjagdIoRetrofit") Retrofit jsonMarktjagdIoRetrofit) {
        return jsonMarktjagdIoRetrofit.create(IndustryService.class);
    }

    @Provides
    static CompanyService companyService(@Named("jsonMarktjagdIoRetrofit") Retrofit jsonMarktjagdIoRetrofit) {
        return jsonMarktjagdIoRetrofit.create(CompanyService.class);
    }

    @Provides
    static UserService userService(@Named("jsonMarktjagdIoRetrofit") Retrofit jsonMarktjagdIoRetrofit) {
        return jsonMarktjagdIoRetrofit.create(UserService.class);
    }

    @Provides
    static NotificationManagerCompat notificationManagerCompat(Context context) {
        return NotificationManagerCompat.from(context);
    }

    @Provides
    static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException unless this resource string parses
     * as an http or https URL whose path ends in a slash.
     */
    @Provides @Named("marktjagdIoBaseUri")
    static String marktjagdIoBaseUri(Context context) {
        return context.getString(R.string.api_base_uri);
    }

    /**
     * newBuilder keeps the base client's settings, interceptors, cache and connection pool, and
     * this client appends two more interceptors after the base ones. Singleton, so every Retrofit
     * built on it shares one client.
     */
    @Provides @Singleton @Named("marktjagdIoOkHttpClient")
    static OkHttpClient marktjagdIoOkHttpClient(OkHttpClient okHttpClient,
                                                ApiInterceptor apiInterceptor,
                                                HideCompaniesInterceptor hideCompaniesInterceptor) {
        return okHttpClient.newBuilder()
                .addInterceptor(apiInterceptor)
                .addInterceptor(hideCompaniesInterceptor)
                .build();
    }

    @Provides @Singleton
    static AppsFlyerLib appsFlyer(@Named("userUUID") String userUUID, Application application, Context context) {
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.setCustomerUserId(userUUID);
        // The interval is in seconds: 20 * 60 = 1200, so launches less than 20 minutes apart are
        // not counted as new sessions.
        appsFlyer.setMinTimeBetweenSessions(20 * 60);
        // The customer user id is set before start, so it is in place when tracking begins.
        // Singleton scope runs this setup once per component.
        appsFlyer.start(application,
                context.getString(R.string.appsflyer_api_token));

        return appsFlyer;
    }

    @Provides @Named("portalApiBaseUri")
    static String portalApiBaseUri(Context context) {
        return context.getString(R.string.api_portal_base_uri);
    }

    @Provides
    static HttpUrl ogTrackingsEndpoint(Context context) {
        // HttpUrl.parse returns null for a string that is not a valid http or https URL; Dagger's
        // null check on this non-Nullable binding then throws when it is injected.
        return HttpUrl.parse(context.getString(R.string.og_trackings_endpoint));
    }

    @Provides @Named("portalApiRetrofit")
    static Retrofit portalApiRetrofit(OkHttpClient okHttpClient, @Named("portalApiBaseUri") String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient
                        .newBuilder()
                        .build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    static SuggestionRepository suggestionRepository(SuggestionsService suggestionsService) {
        return new SuggestionRepository(suggestionsService);
    }

    @Provides
    static CompanyUseCase companyUsecase(CompanyRepository repo) {
        return new CompanyUseCase(repo);
    }

    @Provides
    static CompanyRepository companyRepository(CompanyService companyService) {
        return new CompanyRepository(companyService);
    }

    @Provides
    static CityRepository cityRepository(CityService cityService) {
        return new CityRepository(cityService);
    }

    @Provides
    static IndustryUseCase industryUsecase(IndustryRepository repo) {
        return new IndustryUseCase(repo);
    }

    @Provides
    static IndustryRepository industryRepository(IndustryService service) {
        return new IndustryRepository(service);
    }

    @Provides
    static OfferUseCase offerUsecase(OfferRepository repo) {
        return new OfferUseCase(repo);
    }

    @Provides
    static ProductUseCase productUsecase(ProductRepository repo) {
        return new ProductUseCase(repo);
    }

    @Provides
    static BrochureUseCase brochureUsecase(BrochureRepository repo) {
        return new BrochureUseCase(repo);
    }

    @Provides
    static StoreUseCase storeUsecase(StoreRepository repo) {
        return new StoreUseCase(repo);
    }

    /**
     * FavoriteStoreRepository and UserRepository both wrap UserService, and each injection of
     * either gets a new repository over a new service proxy.
     */
    @Provides
    static FavoriteStoreRepository favoriteStoreRepository(UserService service) {
        return new FavoriteStoreRepository(service);
    }

    @Provides
    static UserRepository userRepository(UserService service) {
        return new UserRepository(service);
    }

    @Provides
    static StoreRepository storeRepository(StoreService service) {
        return new StoreRepository(service);
    }

    @Provides
    static OfferRepository offerRepository(OfferService service) {
        return new OfferRepository(service);
    }

    /**
     * BrochureRepository, ProductRepository and OfferRepository all wrap OfferService, so all
     * three go through the Retrofit with the type converter.
     */
    @Provides
    static BrochureRepository brochureRepository(OfferService service) {
        return new BrochureRepository(service);
    }

    @Provides
    static ProductRepository productRepository(OfferService service) {
        return new ProductRepository(service);
    }

    @Provides @Singleton
    static FavoritesManager favoritesManager(DatabaseHelper helper, FavoriteStoreRepository favoriteStoreRepository,
                                             UserRegister userRegister) {
        // Singleton, so all consumers share one FavoritesManager over the DatabaseHelper. Its date
        // format comes from ApiUtils and is not built here.
        return new FavoritesManager(helper, ApiUtils.getDateFormat(), favoriteStoreRepository, userRegister);
    }

    @Provides @Singleton
    static ProductStackManager productStackManager(DatabaseHelper helper, ProductUseCase productUsecase,
                                                   Settings settings, LocationManager locationManager,
                                                   Tracker tracker) {
        // Gets its own SimpleDateFormat with a four-digit year, month and day joined by hyphens,
        // in the default locale. The two MutableLiveData arguments are separate objects, each
        // starting at false.
        return new ProductStackManager(helper, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                productUsecase, new MutableLiveData<>(false),
                settings, locationManager, tracker, new MutableLiveData<>(false)
        );
    }

    @Provides
    static LocationHistory locationHistory(LocationManager locationManager) {
        // Returns the history held by the singleton LocationManager instead of building a new
        // LocationHistory.
        return locationManager.getHistory();
    }

    @Provides
    static Resources applicationResources(Context context) {
        // The Resources come from the context that CommonUtils.getLocalizedContext returns, not
        // directly from the injected Context.
        return CommonUtils.getLocalizedContext(context).getResources();
    }

    @Provides @Singleton
    static LocationManager locationManager(Context context, Permissions perms) {
        LocationHistory locationHistory = new LocationHistory(context);
        Locator locator = new Locator(context, perms);
        // Places.createClient throws IllegalStateException unless Places has been initialized, so
        // initialize must come first. Singleton scope limits this setup to the first
        // LocationManager request.
        Places.initialize(context, context.getString(R.string.google_maps_api_key));
        PlacesClient placesClient = Places.createClient(context);
        com.sybelix.location.Places places = new com.sybelix.location.Places(locationHistory, placesClient);

        return new LocationManager(locationHistory, locator, places, new Geocoder(context));
    }

    @Provides
    static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks(PageImpressionManager pageImpressionManager,
                                                                             CimTrackerEventClient cimTrackerEventClient,
                                                                             SessionManager sessionManager) {
        // Unscoped: each request builds a new ActivityLifecycles over the page impression, CIM
        // tracker and session collaborators.
        return new ActivityLifecycles(pageImpressionManager, cimTrackerEventClient, sessionManager);
    }

    @Provides
    static ContentResolver contentResolver(Context context) {
        return context.getContentResolver();
    }

    @Provides @Singleton
    static WorkManager workManager(Context context) {
        Configuration config = new Configuration.Builder().build();
        // Precondition: nothing else has initialized WorkManager yet, because initialize throws
        // IllegalStateException in that case. Singleton scope keeps this to one call per
        // component, and the configuration uses the builder defaults.
        WorkManager.initialize(context, config);

        return WorkManager.getInstance(context);
    }

    /**
     * The Named application qualifier keeps this apart from ActivityModule's unqualified
     * ActivityLauncher. It is built on the unqualified Context that AppModule supplies.
     */
    @Provides @Named("application")
    static ActivityLauncher activityLauncher(Context context, OfferUseCase offerUseCase,
                                             LocationManager locationManager, AppSettings appSettings,
                                             Tracker tracker, RuntimeToggles runtimeToggles,
                                             Toggles featureToggles) {
        return new ActivityLauncher(context, offerUseCase, locationManager, appSettings, tracker, runtimeToggles, featureToggles);
    }

    /**
     * Instance module: it holds state and takes a constructor argument, so Dagger cannot create
     * it, and the component must be given an AppModule wrapping the ComponentProvider. Its
     * unscoped providers ask that provider again on each request.
     */
    @Module
    public static class AppModule {
        private final ComponentProvider provider;

        public AppModule(ComponentProvider provider) {
            this.provider = provider;
        }

        @Provides
        ComponentProvider componentProvider() {
            return provider;
        }

        @Provides
        Application app() {
            return provider.getApplication();
        }

        @Provides
        Context applicationContext() {
            return provider.getApplicationContext();
        }
    }
}
