/*
 * When clicked, logs a tracking event and opens the system share chooser with a plain-text
 * message. The subject is a string resource formatted with the app name, and the body comes from
 * FlavourUtils.
 */
package com.brivitro.android.preference;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.FlavourUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;

import javax.inject.Inject;

public final class ShareAppPreference extends Preference
{
	@Inject Tracker tracker;

	public ShareAppPreference(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// Injection in the constructor makes tracker available before the first click.
		ComponentProvider.getInstance(context).getCimBackendComponent().inject(this);
	}

	@Override
	protected void onClick() {
		tracker.userAppEvent("about.recommendapp.click");

		final Context context = getContext();
		final Intent intent = new Intent().setAction(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_subject, Utils.appName(context)))
				.putExtra(Intent.EXTRA_TEXT, FlavourUtils.getAppSharingText(context));
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.pref_share_app_title)));
	}
}
