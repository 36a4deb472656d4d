/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. It sets Basic
 * authorization from ApiCredentials and fills in Accept and Accept-Language only when the caller
 * left them empty. It also appends the runtime feature header when one is available. The locale
 * comes from Settings, and a Toggles check picks which Utils helper formats the language tag.
 */
package com.brivitro.android.http;

import android.text.TextUtils;

import com.brivitro.android.misc.Utils;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import javax.inject.Inject;

public final class ApiInterceptor implements Interceptor {

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_ACCEPT = "Accept";
	private static final String MIME_XML = "application/xml";
	private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
	private static final String HEADER_ACTIVE_FEATURES = "Active-Features";

	private final ApiCredentials credentials;
	private final Settings settings;
	private final RuntimeToggles runtimeToggles;
	private final Toggles toggles;

	@Inject
	public ApiInterceptor(ApiCredentials credentials, Settings settings,
			RuntimeToggles runtimeToggles, Toggles toggles) {
		this.credentials = Preconditions.checkNotNull(credentials);
		this.settings = settings;
		this.runtimeToggles = runtimeToggles;
		this.toggles = toggles;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		final Request.Builder rb = request.newBuilder();

		// header() replaces any existing Authorization value, so a caller-supplied one is
		// overridden; the key and secret are read fresh for each request.
		rb.header(HEADER_AUTHORIZATION, Credentials.basic(credentials.getKey(),
				credentials.getSecret()));

		if (TextUtils.isEmpty(request.header(HEADER_ACCEPT))) {
			rb.header(HEADER_ACCEPT, MIME_XML);
		}

		if (TextUtils.isEmpty(request.header(HEADER_ACCEPT_LANGUAGE))) {

			// The English-specific tag is used only when the toggle is on and the current locale's
			// language is exactly "en". Every other case, including an English locale with the
			// toggle off, falls through to the generic tag.
			if (toggles.hasEnglishSupport() && "en".equals(settings.getCurrentLocale().getLanguage())) {
				rb.header(HEADER_ACCEPT_LANGUAGE,
						Utils.languageTagForEnglish(settings.getCurrentLocale()));
			} else {
				rb.header(HEADER_ACCEPT_LANGUAGE,
						Utils.languageTag(settings.getCurrentLocale()));
			}
		}

		String activeFeatures = runtimeToggles.getActiveFeaturesHeader();
		if (activeFeatures != null) {
			// addHeader appends rather than replaces; when RuntimeToggles returns null, no
			// Active-Features header is sent.
			rb.addHeader(HEADER_ACTIVE_FEATURES, activeFeatures);
		}

		return chain.proceed(rb.build());
	}
}
