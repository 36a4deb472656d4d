/*
 * A checkbox for exclusive offer notifications that follows the system notification permission and
 * reports each change to a presenter. A click that would turn it on while system notifications are
 * off opens a permission popup instead. The user's last state is kept under
 * PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS so toggleState can restore it later. setPresenter
 * must be called before onClick or toggleState.
 */
package com.brivitro.android.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.ExclusiveOffersMessagingPresenter;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;

import javax.inject.Inject;

public final class ExclusiveOffersNotificationsCheckBoxPreference extends CheckBoxPreference implements ExclusiveOffersMessagingPresenter.View
{
	@Inject Toaster toaster;
	@Inject Settings settings;

	private ExclusiveOffersMessagingPresenter presenter;

	public ExclusiveOffersNotificationsCheckBoxPreference(Context context, AttributeSet attr)
	{
		super(context, attr);
		// Injection happens in the constructor, so toaster and settings are ready before any
		// click.
		ComponentProvider.getInstance(context).getCimBackendComponent().inject(this);

		this.setKey("de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED");
		this.setDefaultValue(Settings.DEFAULTS.get("de.marktjagd.android.Settings.MESSAGING_GENERAL_ENABLED"));
	}

	@Override
	protected void onClick()
	{
		if (!isChecked() && !Utils.isSystemNotificationEnabled(getContext()))
		{
			Utils.showEnableNotificationPermissionPopup(getContext(), Utils.SYSTEM_NOTIFICATION, getContext().getResources().getString(R.string.enable_notification_permission_message), settings);
			return;
		}

		// super.onClick flips the checked state, so isChecked() below reads the new value.
		super.onClick();
		settings.setBoolean("PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS", isChecked());

		presenter.onPreferenceChanged(isChecked());
	}

	@Override
	public void resetAndNotifyUser()
	{
		setChecked(!isChecked());
		toaster.showLong(R.string.notification_network_failure);
	}

	@Override
	public void setPresenter(ExclusiveOffersMessagingPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void toggleState() {
		if (Utils.isSystemNotificationEnabled(getContext()))
		{
			// Example: the box was on and system notifications were then turned off, so the else
			// branch unchecked it and left the stored status true. Once notifications are allowed
			// again, this branch sees unchecked against stored true, checks the box again and
			// syncs.
			if (!isChecked() && isChecked() != settings.getBoolean("PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS")) {
				setChecked(settings.getBoolean("PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS"));
				presenter.syncExclusiveNotificationStatus(isChecked());
			}
			settings.setBoolean("PREVIOUS_EXCLUSIVE_OFFERS_NOTIFICATIONS_STATUS", isChecked());
		}
		else if (isChecked())
		{
			setChecked(false);
			presenter.syncExclusiveNotificationStatus(isChecked());
		}
	}
}
