/*
 * Extends NotificationStatusPopup so that every way of leaving the dialog reports completion
 * through an optional callback. Every way except OK also records a discard event with the tracker.
 */
package com.brivitro.android.popup;

import android.content.Context;

import com.brivitro.android.tracking.Tracker;
import com.sybelix.popup.NotificationStatusPopup;

public class PnReminderPopup extends NotificationStatusPopup  {

	private final OnPnPopupActionsCompletedCallback onPnPopupActionsCompletedCallback;
	private final Tracker tracker;

	public interface OnPnPopupActionsCompletedCallback {
		void onPnPoppActionsCompleted();
	}

	public PnReminderPopup(final String message, final Context context, OkCallback callback, OnPnPopupActionsCompletedCallback onPnPopupActionsCompletedCallback, Tracker tracker) {
		super(message, context, callback);
		this.tracker = tracker;
		this.onPnPopupActionsCompletedCallback = onPnPopupActionsCompletedCallback;
	}

	public void showDialog() {
		super.showDialog();
	}

	public void dismiss() {
		super.dismiss();
	}

	public void setDialog() {
		super.setDialog();
	}

	public void setData() {
		super.setData();

		// OK runs the base callback's onOkCall and is the only path that records no discard event.
		getBtn_ok().setOnClickListener(view -> {
			dismiss();
			getCallback().onOkCall();
			popupActionsComplete(onPnPopupActionsCompletedCallback);
		});

		getImg_cross().setOnClickListener(view -> {
			dismiss();
			getCallback().onCancelCall();
			popupActionsComplete(onPnPopupActionsCompletedCallback);
			trackPopDiscard();
		});

		getBtn_cancel().setOnClickListener(view -> {
			dismiss();
			getCallback().onCancelCall();
			popupActionsComplete(onPnPopupActionsCompletedCallback);
			trackPopDiscard();
		});

		// Cancelling the dialog, as opposed to pressing one of its views, skips getCallback
		// entirely and only reports completion and the discard.
		getDialog().setOnCancelListener(dialogInterface -> {
			popupActionsComplete(onPnPopupActionsCompletedCallback);
			trackPopDiscard();
		});

	}

	/**
	 * The completion callback may be null; in that case completion is skipped without error.
	 */
	private void popupActionsComplete(OnPnPopupActionsCompletedCallback callback) {
		if(null != callback) {
			callback.onPnPoppActionsCompleted();
		}
	}

	private void trackPopDiscard() {
		tracker.userAppEvent("startscreen.pushreminderpopup.discard");
	}
}
