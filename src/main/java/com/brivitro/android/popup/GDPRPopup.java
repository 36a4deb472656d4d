package com.brivitro.android.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brivitro.android.R;
import com.brivitro.android.widget.GDPRNoticeView;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;

import javax.inject.Inject;

/**
 * Full-screen notice. onGDPRPopupDone is the one signal for the caller to continue, whether or not
 * the notice appears.
 */
public class GDPRPopup {

	public interface OnGDPRPopupListener {
		void onGDPRPopupDone();
		void onGDPRPopupConfirmed (GDPRNoticeView gdprNoticeView);
	}

	private final Settings settings;
	private final Toggles toggles;
	private final LocationManager locationManager;
	private PopupWindow popupWindow;

	@Inject
	public GDPRPopup(Settings settings, Toggles toggles, LocationManager locationManager) {
		this.settings = settings;
		this.toggles = toggles;
		this.locationManager = locationManager;
	}

	public void show(LayoutInflater inflaterFromActivity, OnGDPRPopupListener onGDPRPopupListener, PopUpActionListener popUpActionListener) {
		// Each early exit still reports done, so the caller never waits on a notice that is not
		// shown.
		if (settings.getBoolean("GDPR_NOTICE_ACCEPTED")) {
			onGDPRPopupListener.onGDPRPopupDone();
			return;
		}

		if (!toggles.hasGdprNotice()) {
			onGDPRPopupListener.onGDPRPopupDone();
			return;
		}

		if (toggles.hasOnboarding() && !settings.getBoolean("MJ_ONBOARDING_COMPLETED")) {
			// Show the GDPR popup only after the onboarding is completed.
			onGDPRPopupListener.onGDPRPopupDone();
			return;
		}

		if (popupWindow != null) popupWindow.dismiss();

		View view = inflaterFromActivity.inflate(R.layout.popup_gdpr, null, false);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.AnimationPopup);

		GDPRNoticeView gdprNoticeView = view.findViewById(R.id.gdpr_notice);

		// Without a known location the user is treated as new and gets the new-users text.
		if (!locationManager.hasLocation()) {
			gdprNoticeView.showNewUsersText();
		} else {
			gdprNoticeView.showExistingUsersText();
		}

		if(toggles.sendAdvertisingId()) {
			gdprNoticeView.showAdvertisingIdText();
		}

		// confirm button
		view.findViewById(R.id.confirm).setOnClickListener(Debounce.debounce(v -> {
			// Dismiss before calling back so the listener runs with the window gone; confirmed
			// always comes before done.
			if (null != popupWindow) {
				popupWindow.dismiss();
			}

			onGDPRPopupListener.onGDPRPopupConfirmed(gdprNoticeView);
			onGDPRPopupListener.onGDPRPopupDone();
		}));

		// Reported before the show attempt, so it fires even if showAtLocation throws.
		if(null != popUpActionListener) {
			popUpActionListener.onPopUpShown("GDPR_POPUP");
		}

		try {
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		} catch (Exception ignored) {
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
