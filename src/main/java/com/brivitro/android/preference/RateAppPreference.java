/*
 * Preference that, on each tap, records a tracking event and starts the intent Utils builds for
 * rating the app.
 */
package com.brivitro.android.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;

import javax.inject.Inject;

/**
 * Opens the app's store page, or its web page when no store app is installed.
 */
public final class RateAppPreference extends Preference
{
	@Inject Tracker tracker;

	public RateAppPreference(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// Injection runs in the constructor, so tracker is ready before the first onClick.
		ComponentProvider.getInstance(context).getCimBackendComponent().inject(this);
	}

	@Override
	protected void onClick() {
		tracker.userAppEvent("about.rateapp.click");
		getContext().startActivity(Utils.getRateAppIntent(getContext()));
	}
}
