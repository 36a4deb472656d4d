/*
 * Copies each request's URL, appends one company_id_exclude parameter per company that
 * RuntimeToggles lists as hidden, and sends the rewritten request on.
 */
package com.brivitro.android.http;

import com.sybelix.feature.RuntimeToggles;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds every company hidden by the remote settings as a company_id_exclude parameter, so the API
 * leaves those companies out.
 */
public final class HideCompaniesInterceptor implements Interceptor {

	private static final String QUERY_COMPANY_ID_EXCLUDE = "company_id_exclude";

	private final RuntimeToggles runtimeToggles;

	@Inject
	public HideCompaniesInterceptor(RuntimeToggles runtimeToggles) {
		this.runtimeToggles = runtimeToggles;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		final List<String> excluded = request.url().queryParameterValues(QUERY_COMPANY_ID_EXCLUDE);
		final HttpUrl.Builder url = request.url().newBuilder();

		for (Long companyId : runtimeToggles.getHiddenCompanies()) {
			// IDs already in the URL are skipped: with company_id_exclude=7 present and hidden
			// companies 7 and 9, only 9 is added.
			if (!excluded.contains(String.valueOf(companyId))) {
				url.addQueryParameter(QUERY_COMPANY_ID_EXCLUDE, String.valueOf(companyId));
			}
		}

		return chain.proceed(request.newBuilder().url(url.build()).build());
	}
}
