/*
 * Supplies the API key and secret by reading two string resources on each call; nothing is cached,
 * so the values always come from the current Resources object.
 */
package com.brivitro.android.http;

import android.content.res.Resources;

import com.brivitro.android.R;
import com.sybelix.misc.Preconditions;

import javax.inject.Inject;

public final class ApiCredentials {

	private final Resources resources;

	@Inject
	public ApiCredentials(Resources resources) {
		this.resources = Preconditions.checkNotNull(resources);
	}

	public String getKey() {
		return resources.getString(R.string.api_key);
	}

	public String getSecret() {
		return resources.getString(R.string.api_secret);
	}
}
