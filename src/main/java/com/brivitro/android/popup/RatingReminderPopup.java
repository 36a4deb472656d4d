/*
 * Shows the rating reminder as a full-screen PopupWindow and keeps its progress in Settings as an
 * enabled flag and a snooze count. Rating the app or sending feedback disables the reminder
 * outright. Dismissing it through the background or the later view snoozes it instead, and after
 * two snoozes the next dismissal disables it. The snooze count also sets getIntervalDays, which
 * PopupControl adds to the stored day of the last showing to decide eligibility. onAppUpgrade can
 * re-enable a disabled reminder.
 */
package com.brivitro.android.popup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;

import timber.log.Timber;

/**
 * Asks the user to rate the app or to send feedback.
 */
public class RatingReminderPopup implements Popup {

	private final Settings settings;
	private final Tracker tracker;
	private final Toggles toggles;
	/**
	 * Set by show and cleared when showing fails; close and the click handlers dismiss the popup
	 * through this field.
	 */
	private PopupWindow popupWindow;
	private Popup.OnCloseListener closeListener;

	public RatingReminderPopup(Settings settings, Tracker tracker, Toggles toggles) {
		this.settings = Preconditions.checkNotNull(settings);
		this.tracker = Preconditions.checkNotNull(tracker);
		this.toggles = toggles;
	}

	@Override
	public boolean show(LayoutInflater inflaterFromActivity) {
		final Context context = inflaterFromActivity.getContext();

		if(!isEnabled())
			return false;

		final View view = inflaterFromActivity.inflate(R.layout.popup_rating_reminder, null, false);

		// Dismisses a window left from an earlier show so that it does not stay on screen once the
		// field is replaced.
		if(popupWindow != null) popupWindow.dismiss();

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.AnimationPopup);

		View viewGrayTrans = view.findViewById(R.id.popup_rr_background);
		viewGrayTrans.setOnClickListener(Debounce.debounce(v -> handleClose()));

		TextView btnTxtRate = view.findViewById(R.id.popup_rr_btn_now);
		// The click handlers capture the inflater's context, which is later used to start the
		// rating or mail activity.
		btnTxtRate.setOnClickListener(Debounce.debounce(v -> handleClickNow(context)));

		TextView btnTxtFeedback = view.findViewById(R.id.popup_rr_btn_feedback);
		btnTxtFeedback.setOnClickListener(Debounce.debounce(v -> handleClickFeedback(context)));

		View btnLayLater = view.findViewById(R.id.popup_rr_btn_later);
		btnLayLater.setOnClickListener(Debounce.debounce(v -> handleClose()));

		if(toggles.hasRatingReminderWording()) {
			final TextView textRatingReminderQuestion = view.findViewById(R.id.rating_reminder_question);
			final Resources res = context.getResources();

			textRatingReminderQuestion.setText(res.getString(R.string.rr_title_new, Utils.appName(context)));
			btnTxtFeedback.setText(R.string.rr_feedback_new);
			btnTxtRate.setText(R.string.rr_now_new);
		}

		try {
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		}
		catch(Exception e) {
			Timber.w(e, "Failed to show popup");
			// With the field cleared, close does nothing for this failed attempt.
			popupWindow = null;
			return false;
		}

		// Tracked only once showAtLocation has succeeded.
		tracker.systemAppEvent("ratinginterstitial.interstitial.show");

		return true;
	}

	@Override
	public void close(Context context) {
		Preconditions.checkNotNull(context);

		if (popupWindow != null) {
			handleClose();
		}
	}

	@Override
	public int getIntervalDays() {
		// Worked example: snooze counts 0 and 1 give 7 days and count 2 gives 30. The count never
		// goes past 2, because snoozeRatingReminder disables the reminder at that point instead of
		// incrementing.
		return settings.getLong("de.marktjagd.android.Settings.RATING_REMINDER_SNOOZE_COUNT") <= 1
				? 7
				: 30;
	}

	@Override
	public void onAppUpgrade() {
		if (!isEnabled()) {
			long snoozeCount = settings.getLong("de.marktjagd.android.Settings.RATING_REMINDER_SNOOZE_COUNT");
			// Only a reminder that was disabled at a count of exactly 1, which can only happen
			// through rating or feedback, is re-enabled. A reminder disabled after its final
			// snooze has count 2 and stays off.
			if (snoozeCount == 1) {
				settings.setBoolean("de.marktjagd.android.Settings.RATING_REMINDER_ENABLED", true);
			}
		}
	}

	@Override
	public boolean isEnabled() {
		return settings.getBoolean("de.marktjagd.android.Settings.RATING_REMINDER_ENABLED");
	}

	@Override
	public void setOnCloseListener(OnCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public int compareTo(Popup other) {
		return Integer.compare(getPriority(), other.getPriority());
	}

	private void handleClickNow(Context context) {
		// Accepting disables the reminder without touching the snooze count, unlike dismissing.
		disable();

		tracker.userAppEvent("ratinginterstitial.accept.click");

		Intent rateAppIntent = Utils.getRateAppIntent(context);
		context.startActivity(rateAppIntent);

		if (popupWindow != null) popupWindow.dismiss();
		if (closeListener != null) closeListener.onClose();
	}

	private void handleClickFeedback(Context context) {
		disable();

		tracker.userAppEvent("ratinginterstitial.feedback.click");

		// If the lookup fails, versionName stays null and is still passed into the subject format.
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Being unable to get package info should not break
			// the rating dialog.
		}

		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:feedback@app.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.rr_feedback_subject, Utils.appName(context), versionName));
		context.startActivity(intent);

		if (popupWindow != null) popupWindow.dismiss();
		if (closeListener != null) closeListener.onClose();
	}

	/**
	 * The background view, the later view and close all lead here.
	 */
	private void handleClose() {
		snoozeRatingReminder();

		tracker.userAppEvent("ratinginterstitial.dismiss.click");

		if (popupWindow != null) popupWindow.dismiss();
		if (closeListener != null) closeListener.onClose();
	}

	private static final long MAX_SNOOZES = 2;

	/**
	 * Snoozes the rating reminder; once it has been snoozed MAX_SNOOZES times,
	 * the next dismissal disables it.
	 */
	private void snoozeRatingReminder() {
		long snoozeCount = settings.getLong("de.marktjagd.android.Settings.RATING_REMINDER_SNOOZE_COUNT");

		// Worked example: dismissals at counts 0 and 1 store 1 and 2. The third dismissal, at
		// count 2, disables the reminder and leaves the count at 2.
		if (snoozeCount >= MAX_SNOOZES) {
			disable();
		} else {
			settings.setLong("de.marktjagd.android.Settings.RATING_REMINDER_SNOOZE_COUNT", snoozeCount + 1);
		}
	}

	private void disable() {
		settings.setBoolean("de.marktjagd.android.Settings.RATING_REMINDER_ENABLED", false);
	}

	@Override
	public String getPrefName() {
		return "de.marktjagd.android.Settings.POPUP_DAY_RATING_REMINDER";
	}

	@Override
	public int getPriority() {
		// Lower than EnglishLangageSupportPopup's 3, so that popup wins when both are eligible.
		return 2;
	}
}
