/*
 * Shows a full-screen language-support popup, gated by the SHOULD_SHOW_LANGUAGE_POPUP setting.
 * show inflates the layout into a PopupWindow and connects the background, OK and later views to
 * handleClose. handleClose clears that setting, dismisses the window and notifies the close
 * listener. compareTo orders popups by getPriority, so PopupControl's Collections.max picks the
 * highest number.
 */
package com.brivitro.android.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.android.R;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;

import timber.log.Timber;

public class EnglishLangageSupportPopup implements Popup {

	private final Settings settings;
	private final Toggles toggles;
	private PopupWindow popupWindow;
	private Popup.OnCloseListener closeListener;

	public EnglishLangageSupportPopup(Settings settings, Toggles toggles) {
		this.settings = Preconditions.checkNotNull(settings);
		this.toggles = toggles;
	}

	@Override
	public boolean show(LayoutInflater inflaterFromActivity) {
		final Context context = inflaterFromActivity.getContext();

		if(!isEnabled())
			return false;

		final View view = inflaterFromActivity.inflate(R.layout.popup_english_language_support, null, false);

		// Dismisses a window left from an earlier show before the field is replaced; otherwise
		// that window would stay on screen with no reference left to close it.
		if(popupWindow != null) popupWindow.dismiss();

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.AnimationPopup);

		View viewGrayTrans = view.findViewById(R.id.popup_els_background);
		viewGrayTrans.setOnClickListener(Debounce.debounce(v -> handleClose()));

		TextView buttonOkay = view.findViewById(R.id.popup_els_ok);
		buttonOkay.setOnClickListener(Debounce.debounce(v -> handleClose()));

		View buttonLater = view.findViewById(R.id.popup_els_btn_later);
		buttonLater.setOnClickListener(Debounce.debounce(v -> handleClose()));

		// Without the toggle, the layout's own text and button label are kept.
		if (toggles.hasEnglishSupport()) {
			TextView textView = view.findViewById(R.id.english_language_support_text);
			textView.setText(context.getString(R.string.app_name) + " " + context.getString(R.string.language_popup_text));

			buttonOkay.setText(R.string.button_ok);
		}

		// Returns false if showAtLocation throws, so the caller does not store today as the last
		// popup day.
		try {
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		}
		catch(Exception e) {
			Timber.w(e, "Failed to show popup");
			// Clearing the field turns a later close call into a no-op, because close only acts
			// when a window exists.
			popupWindow = null;
			return false;
		}

		return true;
	}

	@Override
	public void close(Context context) {
		Preconditions.checkNotNull(context);

		// Every close path ends in handleClose, so the setting is cleared even when no button was
		// pressed.
		if (popupWindow != null) {
			handleClose();
		}
	}

	@Override
	public boolean isEnabled() {
		return settings.getBoolean("SHOULD_SHOW_LANGUAGE_POPUP");
	}

	@Override
	public void setOnCloseListener(OnCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public int compareTo(Popup other) {
		return Integer.compare(getPriority(), other.getPriority());
	}

	private void handleClose() {
		disable();

		if (popupWindow != null) popupWindow.dismiss();
		if (closeListener != null) closeListener.onClose();
	}

	private void disable() {
		settings.setBoolean("SHOULD_SHOW_LANGUAGE_POPUP", false);
	}

	@Override
	public void onAppUpgrade() {
		//not needed for this popup
	}

	@Override
	public int getIntervalDays() {
		// With zero days, PopupControl's check epochDays < dayOfLastPopup + 0 is false for any
		// stored day up to today, so only the enabled flag limits showing.
		return 0;
	}

	@Override
	public String getPrefName() {
		return "de.marktjagd.android.Settings.POPUP_DAY_RATING_REMINDER";
	}

	@Override
	public int getPriority() {
		// Outranks RatingReminderPopup's 2, so this popup wins when both are eligible.
		return 3;
	}
}
