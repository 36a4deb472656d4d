/*
 * Preference that, on a tap, records a tracking event and starts an ACTION_SENDTO intent aimed at
 * FlavourUtils.CONTACT_URL, after Utils has added the device data to that intent.
 */
package com.brivitro.android.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.FlavourUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Opens an email to the contact address with the device data in the body and as attachment.
 */
public final class ContactPreference extends Preference
{
	@Inject Tracker tracker;

	public ContactPreference(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// Injection runs in the constructor, so tracker is set before any onClick can use it.
		ComponentProvider.getInstance(context).getCimBackendComponent().inject(this);
	}

	@SuppressLint("CheckResult")
	@Override
	protected void onClick() {
		tracker.userAppEvent("about.contact.click");

		final Context context = getContext();
		final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(FlavourUtils.CONTACT_URL));
		// Utils returns a stream that emits the finished intent. observeOn makes startActivity run
		// on the main thread.
		Utils.insertEmailBodyAndAttachAppData(context, intent)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(i -> context.startActivity(i));
	}
}
