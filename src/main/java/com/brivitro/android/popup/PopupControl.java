package com.brivitro.android.popup;

import android.content.Context;
import android.view.LayoutInflater;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.reusable.OnCloseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.threeten.bp.LocalDate;

import javax.inject.Inject;

public final class PopupControl {

	@Inject
	public PopupControl(Context context, Settings settings, Tracker tracker, Toggles toggles) {
		this.context = context;
		this.settings = settings;
		this.toggles = toggles;
		// Fixed at construction, so a long-lived instance keeps comparing against that day rather
		// than the current one.
		this.epochDays = LocalDate.now().toEpochDay();

		this.popups = new ArrayList<>(3);
		popups.add(new RatingReminderPopup(settings, tracker, toggles));

		// The language popup is only registered if its flag is already set when this is
		// constructed.
		if(settings.getBoolean("SHOULD_SHOW_LANGUAGE_POPUP")) {
			popups.add(new EnglishLangageSupportPopup(settings, toggles));
		}
	}

	/**
	 * Called when the app has been installed or upgraded.
	 */
	public void onAppUpgradeAndInstall() {
		// Stamping today on install or upgrade delays RatingReminderPopup by its 7-day interval;
		// popups with interval 0 are unaffected.
		for(Popup popup : popups) {
			if (popup != null) {
				//if no day of the last popup is stored yet, it is set to today's date
				if (getDayOfLastPopup(popup) == 0) updateDayOfLastPopup(popup);

				popup.onAppUpgrade();
			}
		}
	}

	public void onAppUpgrade() {
		toggles.hasEnglishSupport();
	}

	/**
	 * Shows the enabled popup with the highest priority whose interval has elapsed. Only one can be shown at a time.
	 *
	 * @return Whether a popup was actually shown.
	 */
	public boolean showPopup(LayoutInflater inflaterFromActivity) {
		final Popup currentPopup = getEligiblePopup();

		if (currentPopup != null) {
			// The wrapper reads mOnCloseListener at close time, so a listener set after showing is
			// still used.
			currentPopup.setOnCloseListener(() -> {
				if(mOnCloseListener != null) {
					mOnCloseListener.onClose();
				}
			});
			// The day is only stored when show returns true.
			if (currentPopup.show(inflaterFromActivity)){
				updateDayOfLastPopup(currentPopup);
				mShownPopup = currentPopup;
				return true;
			}
		}
		return false;
	}

	public void closePopup() {
		// Closes the popup shown by this instance, else whichever popup is eligible now, re-running the cleanup in getEligiblePopup.
		Popup currentPopup = mShownPopup != null ? mShownPopup : getEligiblePopup();
		if (currentPopup != null) {
			currentPopup.close(context);
		}
	}

	private final Context context;
	private final Settings settings;
	private final Toggles toggles;
	private final long epochDays;
	private final List<Popup> popups;

	private OnCloseListener mOnCloseListener;
	private Popup mShownPopup;

	public void setOnCloseListener(OnCloseListener onCloseListener) {
		this.mOnCloseListener = onCloseListener;
	}

	/**
	 * Clean up expired popups and return enabled popup with the highest priority, if any (otherwise the method returns null).
	 */
	private Popup getEligiblePopup() {
		// Removal is permanent for this instance. A popup dropped as disabled or not yet due is
		// not reconsidered until a new PopupControl is built.
		Iterator<Popup> iter = popups.iterator();
		while (iter.hasNext()) {
			Popup popup = iter.next();
			if (popup != null && popup.isEnabled()) {
				int intervalDays = popup.getIntervalDays();
				int dayOfLastPopup = getDayOfLastPopup(popup);

				// Due once epochDays >= last day + interval. For example, last shown on day 19000
				// with interval 7 means due from day 19007. A stored 0 makes it due at once.
				if (epochDays < dayOfLastPopup + intervalDays) {
					iter.remove();
				}
			}
			else {
				iter.remove();
			}
		}

		// Collections.max uses compareTo, so the highest getPriority wins.
		return popups.isEmpty() ? null : Collections.max(popups);
	}

	private int getDayOfLastPopup(Popup popup) {
		// Stored as epoch days; the cast to int keeps realistic dates intact.
		return (int) settings.getSharedPreferences().getLong(popup.getPrefName(), 0);
	}

	private void updateDayOfLastPopup(Popup popup) {
		settings.getSharedPreferences()
				.edit()
				.putLong(popup.getPrefName(), epochDays)
				.apply();
	}
}
