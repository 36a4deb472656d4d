/*
 * Adds stored cookies and a language header to each request before proceeding. For every cookie
 * that the CookieManager's store holds for the request URI, it appends one Cookie header formatted
 * as name=value; path; domain. It then appends Accept-Language from the current locale in
 * Settings.
 */
package com.brivitro.android.http;

import com.brivitro.android.misc.Utils;
import com.sybelix.misc.Settings;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CimInterceptor implements Interceptor {

	private static final String COOKIE_FORMAT = "%s=%s; path=%s; domain=%s";
	private final CookieManager cookieManager;
	private final Settings settings;

	public CimInterceptor(CookieManager cookieManager, Settings settings) {
		this.cookieManager = cookieManager;
		this.settings = settings;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		final Request.Builder rb = request.newBuilder();
		
		for (HttpCookie c : cookieManager.getCookieStore().get(request.url().uri())) {
			// Locale.ENGLISH in the format call keeps the output independent of the device locale;
			// an empty store adds no Cookie headers.
			rb.addHeader(
					"Cookie",
					String.format(Locale.ENGLISH, COOKIE_FORMAT, c.getName(),
							c.getValue(), c.getPath(), c.getDomain()));
		}
		// addHeader appends, so an Accept-Language already on the request stays and this value is
		// added beside it.
		rb.addHeader("Accept-Language", Utils.languageTag(settings.getCurrentLocale()));

		return chain.proceed(rb.build());
	}
}
