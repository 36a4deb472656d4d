/*
 * Writes a Timber debug line before each request and one after it with status code, URL and
 * elapsed milliseconds.
 */
package com.brivitro.android.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Logs every request and the status and duration of its response.
 */
public final class LogInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		final long start = System.nanoTime();
		Timber.d("--> %s %s", request.method(), request.url());

		// If proceed throws, the exception passes up and no response line is logged.
		final Response response = chain.proceed(request);
		Timber.d("<-- %d %s (%d ms)", response.code(), request.url(),
				TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
		return response;
	}
}
