/*
 * Sets the User-Agent of every request to one string built from build and device values.
 */
package com.brivitro.android.http;

import android.os.Build;

import com.brivitro.android.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app id, version and device as User-Agent on every request.
 */
public final class UserAgentInterceptor implements Interceptor {

	private static final String HEADER_USER_AGENT = "User-Agent";

	/**
	 * Built once per interceptor instance, in the form id/version (code; Android release; model).
	 */
	private final String userAgent = BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME
			+ " (" + BuildConfig.VERSION_CODE + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

	@Override
	public Response intercept(Chain chain) throws IOException {
		// header replaces any User-Agent already set instead of adding a second one.
		return chain.proceed(chain.request().newBuilder()
				.header(HEADER_USER_AGENT, userAgent)
				.build());
	}
}
