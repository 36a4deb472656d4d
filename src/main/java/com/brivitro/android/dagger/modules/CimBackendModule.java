/*
 * Wires the HTTP stack for the CIM backend. A shared OkHttpClient is copied, given a
 * CimInterceptor built from the cookie manager and settings, and wrapped in one Retrofit for the
 * main API and one for the notifications API. The main Retrofit yields CimService, which every
 * repository here is built on, and NotificationRepository also needs the notifications service.
 * Base URLs arrive as named strings: cimBaseUri comes from AppSettings and feeds both the main
 * Retrofit and the choice of notifications URL. The bindings marked CimBackendScope are held per
 * scope, while the two base URI strings and the notifications Retrofit are built again whenever
 * they are requested.
 */
package com.brivitro.android.dagger.modules;

import android.content.Context;
import android.net.Uri;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;
import com.brivitro.android.R;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.http.CimInterceptor;
import com.brivitro.android.misc.AppSettings;
import com.brivitro.android.rest.LoganSquareSetup;
import com.sybelix.misc.Settings;
import com.sybelix.repository.AdvertisementRepository;
import com.sybelix.repository.FcmRepository;
import com.sybelix.repository.MissedBrochureRepository;
import com.sybelix.repository.NotificationRepository;
import com.sybelix.repository.ProductSummaryRepository;
import com.sybelix.repository.SettingRepository;
import com.sybelix.rest.CimNotificationsService;
import com.sybelix.rest.CimService;

import dagger.Module;
import dagger.Provides;

import java.net.CookieManager;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@Module
public abstract class CimBackendModule {
	@Provides
	@CimBackendScope
	@Named("cimRetrofit")
	static Retrofit cimRetrofit(OkHttpClient client, Settings settings, CookieManager cookieManager, @Named("cimBaseUri") String baseUri) {
		// newBuilder gives a builder with its own interceptor list, so adding the CIM interceptor
		// here leaves the injected client unchanged for its other users.
		OkHttpClient.Builder clientBuilder = client.newBuilder();
		clientBuilder.interceptors().add(new CimInterceptor(cookieManager, settings));

		// Retrofit asks converter factories in the order they were added, so the LoganSquare JSON
		// converter gets the first chance and the custom type converter handles only types the
		// first one declines.
		return new Retrofit.Builder()
				.baseUrl(baseUri)
				.addConverterFactory(LoganSquareConverterFactory.create())
				.addConverterFactory(new LoganSquareSetup.LoganSquareTypeConverterFactory())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.client(clientBuilder.build())
				.build();
	}

	/**
	 * The Retrofit is requested by the cimRetrofit name to keep it apart from the notifications
	 * Retrofit, which has a different base URL and converter list.
	 */
	@Provides
	@CimBackendScope
	static CimService cimService(@Named("cimRetrofit") @CimBackendScope Retrofit retrofit) {
		return retrofit.create(CimService.class);
	}

	@Provides
	@CimBackendScope
	static AdvertisementRepository advertisementRepository(CimService cimService) {
		return new AdvertisementRepository(cimService);
	}

	@Provides
	@CimBackendScope
	static SettingRepository settingRepository(CimService cimService) {
		return new SettingRepository(cimService);
	}

	@Provides
	@CimBackendScope
	static FcmRepository fcmRepository(CimService cimService) {
		return new FcmRepository(cimService);
	}

	@Provides
	@CimBackendScope
	static NotificationRepository notificationRepository(CimService cimService, CimNotificationsService cimNotificationsService) {
		return new NotificationRepository(cimService, cimNotificationsService);
	}

	@Provides
	@CimBackendScope
	static MissedBrochureRepository missedBrochureRepository(CimService cimService) {
		return new MissedBrochureRepository(cimService);
	}

	@Provides
	@CimBackendScope
	static ProductSummaryRepository productSummaryRepository(CimService cimService) {
		return new ProductSummaryRepository(cimService);
	}

	/**
	 * This binding is unscoped, so AppSettings is asked each time. A changed base URL reaches the
	 * main Retrofit only when a new CimBackendScope builds it again.
	 */
	@Provides
	@Named("cimBaseUri")
	static String cimBaseUri(AppSettings appSettings) {
		return appSettings.getBaseUrl();
	}

	// Cim notifications service

	@Provides
	@Named("cimNotificationsRetrofit")
	static Retrofit cimNotificationsRetrofit(OkHttpClient client, CookieManager cookieManager, Settings settings, AppSettings appSettings, @Named("cimNotificationsBaseUri") String cimNotificationsBaseUri) {
		// This runs before the client is built, so whatever it sets up for the notifications host
		// is in place before any request goes out through this Retrofit.
		appSettings.setDefaultCookiesForHost(cimNotificationsBaseUri);

		OkHttpClient.Builder clientBuilder = client.newBuilder();
		clientBuilder.interceptors().add(new CimInterceptor(cookieManager, settings));

		// Only the LoganSquare converter is registered here, so notification responses are read
		// without the custom type converter that the main Retrofit has.
		return new Retrofit.Builder()
				.baseUrl(cimNotificationsBaseUri)
				.client(clientBuilder.build())
				.addConverterFactory(LoganSquareConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
	}

	@Provides
	@Named("cimNotificationsBaseUri")
	static String cimNotificationsBaseUri(Context context, Settings settings, @Named("cimBaseUri") String cimBaseUri) {
		// A stored NOTIFICATIONS_URL takes precedence over both the bundled default and the
		// derived URL.
		String saved = settings.getString("NOTIFICATIONS_URL");
		if (saved != null) {
			// Retrofit requires a base URL that ends in a slash, so one is appended when it is
			// missing; a stored value ending in "/v1" is returned ending in "/v1/".
			saved = saved.charAt(saved.length() - 1) == '/'
					? saved
					: saved + "/";

			return saved;
		}

		// The bundled default is read up front but returned only when the configured base shares
		// its host with the bundled CIM base.
		String cimNotificationsDefault = context.getString(R.string.api_cim_notifications_base_uri);

		Uri configuredUri = Uri.parse(cimBaseUri);
		// path() replaces the whole path and keeps the scheme, host and port, so a configured base
		// whose path is "/api/" becomes the same server with "/notifications/".
		Uri cimNotifications = configuredUri.buildUpon()
				.path("/notifications/")
				.build();

		Uri cimDefault = Uri.parse(context.getString(R.string.api_cim_base_uri));

		// Only the hosts are compared. A configured base on another host gets its own
		// /notifications/ URL, while a base that differs only in scheme, port or path still falls
		// through to the bundled default.
		if (!cimNotifications.getHost().equals(cimDefault.getHost())) {
			return cimNotifications.toString();
		}

		return cimNotificationsDefault;
	}

	/**
	 * This binding is scoped, so within one CimBackendScope the unscoped notifications Retrofit is
	 * built once for this service.
	 */
	@Provides
	@CimBackendScope
	static CimNotificationsService cimNotificationsService(@Named("cimNotificationsRetrofit") Retrofit retrofit) {
		return retrofit.create(CimNotificationsService.class);
	}
}
