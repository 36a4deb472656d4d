/*
 * Turns the exclusive-offers push toggle into a tracking event and an asynchronous Retrofit
 * request to the notification repository for the injected user UUID. attachView registers the
 * presenter with the view so the view can call back into it. The reply arrives on
 * OnPreferenceChangeCallback, which asks the view to reset and notify the user on a network
 * failure or a non-2xx response. Both of its outcomes clear isSynchronizingWithApi. No
 * presentation state is kept: assembleState returns null and parseState ignores its argument.
 */
package com.brivitro.android.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.repository.NotificationRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import javax.inject.Inject;
import javax.inject.Named;

public class ExclusiveOffersMessagingPresenter extends Presenter<ExclusiveOffersMessagingPresenter.View> {
	private final String userUuid;
	private final NotificationRepository notificationRepository;
	private final Tracker tracker;
	private boolean isSynchronizingWithApi = false;

	@Inject
	public ExclusiveOffersMessagingPresenter(@CimBackendScope NotificationRepository notificationRepository, @Named("userUUID") String userUuid, Tracker tracker) {
		this.userUuid = userUuid;
		this.notificationRepository = notificationRepository;
		this.tracker = tracker;
	}

	@Override
	public void attachView(View view) {
		super.attachView(view);

		view.setPresenter(this);
	}

	public void toggleStateAsPerNotificationPermission() {
		getView().toggleState();
	}

	public void onPreferenceChanged(boolean checked) {
		// A non-empty pending settings-screen referrer is copied into the next referrer element
		// before the toggle event is logged.
		if(!TextUtils.isEmpty(tracker.getNextSettingScreenViewReferrer())) {
			tracker.setNextReferrerElement(tracker.getNextSettingScreenViewReferrer());
		}
		tracker.userAppEvent("settings.pushexclusiveoffers.toggle", "state", checked ? "checked" : "unchecked");
		syncExclusiveNotificationStatus(checked);
	}

	public void syncExclusiveNotificationStatus(boolean checked) {
		// enqueue returns immediately, and the callback runs later. The flag is raised once the
		// call is queued and lowered by whichever callback method fires.
		notificationRepository.enableExclusiveNotifications(checked, userUuid).enqueue(new OnPreferenceChangeCallback());
		isSynchronizingWithApi = true;
	}

	@Override
	public Bundle assembleState() {
		return null;
	}

	@Override
	public void parseState(Bundle savedState) {
	}

	public interface View {
		void setPresenter(ExclusiveOffersMessagingPresenter presenter);

		void toggleState();

		void resetAndNotifyUser();
	}


	private class OnPreferenceChangeCallback implements Callback<Void> {

		@Override
		public void onResponse(Call<Void> call, Response<Void> response) {
			if (!response.isSuccessful()) {
				getView().resetAndNotifyUser();
			}
			isSynchronizingWithApi = false;
		}

		@Override
		public void onFailure(Call<Void> call, Throwable t) {
			getView().resetAndNotifyUser();
			isSynchronizingWithApi = false;
		}
	}
}
