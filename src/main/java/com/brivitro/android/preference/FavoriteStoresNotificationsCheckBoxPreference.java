/*
 * A checkbox for favorite store notifications that follows the system notification permission and
 * reports each change to a FavoriteStoresMessagingPresenter. Clicking to enable it while system
 * notifications are off shows a permission popup and leaves it unchecked. The user's last state is
 * saved under PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS so toggleState can bring it back once
 * notifications are allowed. The presenter must be set before a click or toggleState.
 */
package com.brivitro.android.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.presenter.FavoriteStoresMessagingPresenter;
import com.sybelix.misc.Settings;

import javax.inject.Inject;

public final class FavoriteStoresNotificationsCheckBoxPreference extends CheckBoxPreference implements FavoriteStoresMessagingPresenter.View
{
	@Inject Settings settings;

	private FavoriteStoresMessagingPresenter presenter;

	public FavoriteStoresNotificationsCheckBoxPreference(Context context, AttributeSet attr)
	{
		super(context, attr);
		ComponentProvider.getInstance(context).getCimBackendComponent().inject(this);

		this.setKey("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED");
		this.setDefaultValue(Settings.DEFAULTS.get("de.marktjagd.android.Settings.MESSAGING_FAVORITE_STORES_ENABLED"));
	}

	@Override
	protected void onClick()
	{
		if (!isChecked() && !Utils.isSystemNotificationEnabled(getContext()))
		{
			Utils.showEnableNotificationPermissionPopup(getContext(), Utils.SYSTEM_NOTIFICATION, getContext().getResources().getString(R.string.enable_notification_permission_message), settings);
			return;
		}

		super.onClick();
		settings.setBoolean("PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS", isChecked());

		presenter.onPreferenceChanged(isChecked());
	}

	@Override
	public void reset()
	{
		// Undoes the flip made by onClick. Unlike resetAndNotifyUser it shows no message, and the
		// stored previous status keeps the value onClick wrote.
		setChecked(!isChecked());
	}

	@Override
	public void setPresenter(FavoriteStoresMessagingPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void toggleState()
	{
		if (Utils.isSystemNotificationEnabled(getContext()))
		{
			if (!isChecked() && isChecked() != settings.getBoolean("PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS"))
			{
				setChecked(settings.getBoolean("PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS"));
				presenter.syncStoreNotificationStatus(isChecked());
			}
			settings.setBoolean("PREVIOUS_FAVORITE_STORES_NOTIFICATIONS_STATUS", isChecked());
		}
		else if (isChecked())
		{
			setChecked(false);
			presenter.syncStoreNotificationStatus(isChecked());
		}

	}
}
