/*
 * Handles the favorite-stores push toggle by logging a tracking event and sending the new state to
 * the notification repository for the injected user UUID. The request runs on the RxJava io
 * scheduler, and its result is observed on the Android main thread. On error, the view is reset if
 * it is still attached, and a long toast reports the network failure. Both outcomes clear
 * isSynchronizingWithApi. attachView registers the presenter with its view, and no state is saved
 * or restored.
 */
package com.brivitro.android.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivitro.android.R;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.misc.Toaster;
import com.sybelix.repository.NotificationRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Named;

public class FavoriteStoresMessagingPresenter extends Presenter<FavoriteStoresMessagingPresenter.View> {

	private final String userUuid;
	private final Toaster toaster;
	private final NotificationRepository notificationRepository;
	private final Tracker tracker;
	private boolean isSynchronizingWithApi;

	@Inject
	public FavoriteStoresMessagingPresenter(@CimBackendScope NotificationRepository notificationRepository, Toaster toaster, @Named("userUUID") String userUuid, Tracker tracker) {
		this.userUuid = userUuid;
		this.toaster = toaster;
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

	@SuppressLint("CheckResult")
	public void onPreferenceChanged(boolean checked) {
		// Toggle changes are dropped while isSynchronizingWithApi is true. The only writes to the
		// flag are in the two subscribe callbacks, and both set it to false.
		if(isSynchronizingWithApi) {
			return;
		}
		if(!TextUtils.isEmpty(tracker.getNextSettingScreenViewReferrer())) {
			tracker.setNextReferrerElement(tracker.getNextSettingScreenViewReferrer());
		}
		tracker.userAppEvent("settings.pushfavoritestores.toggle", "state", checked ? "checked" : "unchecked");
		syncStoreNotificationStatus(checked);
	}

	public void syncStoreNotificationStatus(boolean checked) {
		notificationRepository.enableStoreNotifications(checked, userUuid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						()  -> isSynchronizingWithApi = false,
						throwable -> {
							// The error is delivered later on the main thread, possibly after the
							// view was detached. Without this check getView() would throw, and the
							// toast is shown either way.
							if (hasViewAttached()) {
								getView().reset();
							}
							toaster.showLong(R.string.notification_network_failure);
							isSynchronizingWithApi = false;
						}
				);
	}

	@Override
	public Bundle assembleState() {
		return null;
	}

	@Override
	public void parseState(Bundle savedState) {
	}

	public interface View {
		void setPresenter(FavoriteStoresMessagingPresenter presenter);

		void toggleState();

		void reset();
	}
}
