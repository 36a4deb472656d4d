package com.brivitro.android.notifications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.entity.Notification;
import com.sybelix.misc.Toaster;
import com.sybelix.uri_matching.Callback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Presenter for the notification centre list. It loads the visible notifications, runs
 * edit/selection mode and bulk delete, and reports clicks and impressions to both the CIM tracker
 * and Tracker.
 */
@AutoFactory
public class NotificationsPresenter extends Presenter<NotificationsPresenter.View> {
    public interface View {
        void setPresenter(NotificationsPresenter presenter);

        void setSelectionMode(boolean on);
        int getSelectionCount();
        boolean hasAllSelected();
        void unselectAll();
        void selectAll();
        List<Notification> getSelected();
        void set(List<Notification> visibleNotifications);
        void update(Notification notification);
        void setDeleteButtonVisibility(boolean visibility);

        Callback getListener();
    }

    public interface ActivityCallbacks {
        void setEditVisibility(boolean visible);
        void setEditState(boolean inEditState);
        void resetTitle();
        void setSelectionCount(int count);
        void finish();
    }

    /**
     * These action strings must match the case labels in BroadcastReceiver.onReceive exactly. An
     * action without a matching case is received but ignored.
     */
    private static final IntentFilter NOTIFICATIONS_UPDATED = new IntentFilter("notifications-json-updated");
    private static final IntentFilter NOTIFICATIONS_UPDATE_FAILED = new IntentFilter("notifications-json-failed-error");

    private final BroadcastReceiver broadcastReceiver;
    private final NotificationsManager notificationsManager;
    private final SystemNotificationsManager systemNotificationsManager;
    private final LocalBroadcastManager localBroadcastManager;
    private final CimTrackerEventClient cimTrackerEventClient;
    private final Tracker tracker;
    private final Toaster toaster;
    private final AppUriMatcher uriMatcher;

    private final ActivityCallbacks activityCallbacks;

    /**
     * Turned on and off by onToggleEditState, and turned off again by onBackPressed and after a
     * delete completes.
     */
    private boolean isInEditState = false;

    public NotificationsPresenter(ActivityCallbacks activityCallbacks,
                                  @Provided NotificationsManager notificationsManager,
                                  @Provided SystemNotificationsManager systemNotificationsManager,
                                  @Provided LocalBroadcastManager localBroadcastManager,
                                  @Provided CimTrackerEventClient cimTrackerEventClient,
                                  @Provided Tracker tracker,
                                  @Provided Toaster toaster,
                                  @Provided AppUriMatcher uriMatcher) {
        this.activityCallbacks = activityCallbacks;
        this.notificationsManager = notificationsManager;
        this.systemNotificationsManager = systemNotificationsManager;
        this.localBroadcastManager = localBroadcastManager;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.tracker = tracker;
        this.toaster = toaster;
        this.broadcastReceiver = new BroadcastReceiver();
        this.uriMatcher = uriMatcher;
    }

    public void onClick(Notification notification, String referrer) {
        notificationsManager.markAsRead(notification);
        systemNotificationsManager.onNotificationCenterClick(notification.getTerm());
        getView().update(notification);

        trackNotification(notification, referrer, "CLICK");
        tracker.notificationOpen(notification);

        // A null URL here makes Uri.parse throw, after the read mark and tracking have already
        // happened.
        Uri uri = Uri.parse(notification.getUrl());
        uriMatcher.parse(uri, getView().getListener());
    }

    public void onImpression(Notification notification, String referrer) {
        trackNotification(notification, referrer, "SHOW");
        tracker.notificationView(notification);
    }

    public void onToggleEditState() {
        setEditState(!isInEditState);

        tracker.userAppEvent("notificationcenter.edit.toggle",
            "state", isInEditState ? "enabled" : "disabled");
    }

    public void onSelectAll() {
        String state;
        // The toggle only looks at "all selected". A partial selection is treated like none, so it
        // selects everything.
        if (getView().hasAllSelected()) {
            getView().unselectAll();
            getView().setDeleteButtonVisibility(false);

            state = "unmarked";
        } else {
            getView().selectAll();
            getView().setDeleteButtonVisibility(true);

            state = "marked";
        }

        tracker.userAppEvent("notificationcenter.markall.toggle",
            "state", state);
    }

    public void onSelectionChange() {
        int selectionCount = getView().getSelectionCount();

        // With nothing selected, the title goes back to normal and the delete button is hidden.
        if (selectionCount > 0) {
            activityCallbacks.setSelectionCount(selectionCount);
            getView().setDeleteButtonVisibility(true);
        } else {
            activityCallbacks.resetTitle();
            getView().setDeleteButtonVisibility(false);
        }
    }

    @SuppressLint("CheckResult")
    public void onDeleteButtonClick() {
        tracker.userAppEvent("notificationcenter.delete.click");

        // Edit mode is left and the list reloaded only after hiding completes, on the main thread,
        // because both touch views.
        notificationsManager.hide(getView().getSelected())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    setEditState(false);
                    onUpdate();
                });
    }

    public void onBackPressed() {
        // Back first leaves edit mode. Only a press outside edit mode finishes the activity.
        if (isInEditState) {
            setEditState(false);
        } else {
            activityCallbacks.finish();
        }
    }

    /**
     * No state survives recreation, so edit mode and the selection always start out cleared.
     */
    @Override
    public Bundle assembleState() {
        return new Bundle();
    }

    @Override
    public void parseState(Bundle state) {
    }

    @Override
    public void attachView(NotificationsPresenter.View view) {
        super.attachView(view);

        // The same receiver is registered for both filters. The single unregisterReceiver call in
        // detachView removes both registrations.
        localBroadcastManager.registerReceiver(broadcastReceiver, NOTIFICATIONS_UPDATED);
        localBroadcastManager.registerReceiver(broadcastReceiver, NOTIFICATIONS_UPDATE_FAILED);

        // onUpdate() renders what the manager holds right now. The requested refresh renders again
        // when its "notifications-json-updated" broadcast arrives.
        notificationsManager.requestNotifications();
        onUpdate();

        view.setPresenter(this);
    }

    @Override
    public Bundle detachView() {
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        // Runs before super.detachView(), while getView() still returns the view.
        getView().setPresenter(null);
        return super.detachView();
    }

    private void trackNotification(Notification notification, String referrer, String eventType) {
        String trackingKey = notification.getTrackingKey();
        // Without a tracking key no CIM event is sent. Tracker events in onClick and onImpression
        // are still sent.
        if (TextUtils.isEmpty(trackingKey)) {
            return;
        }

        String additional1 = notification.getAdditional1();
        if (TextUtils.isEmpty(additional1)) {
            additional1 = notification.getUrl();
        }

        String additional2 = notification.getAdditional2();
        if (TextUtils.isEmpty(additional2)) {
            additional2 = referrer;
        }

        cimTrackerEventClient.trackUserEvent(
                trackingKey,
                eventType,
                additional1,
                notification.getTerm(),
                additional2
        );
    }

    private final class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two registered actions are delivered here. Any other action falls through
            // and does nothing.
            switch (intent.getAction()) {
                case "notifications-json-updated":
                    onUpdate();
                    break;
                case "notifications-json-failed-error":
                    onUpdateFailed();
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void onUpdate() {
        notificationsManager.getPopulatedNotifications()
                .filter(Notification::isVisible)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visibleNotifications -> {
                    // The edit button is shown only when at least one notification is visible.
                    // This runs even when no view is attached.
                    activityCallbacks.setEditVisibility(!visibleNotifications.isEmpty());

                    // The result can arrive after detachView. The view is only touched when one is
                    // attached, and notifications are marked as seen only when they were actually
                    // shown.
                    if (hasViewAttached()) {
                        getView().set(visibleNotifications);
                        notificationsManager.markAsSeen(visibleNotifications);
                    }
                });
    }

    private void onUpdateFailed() {
        toaster.informUserOfRequestError();
    }

    private void setEditState(boolean isInEditState) {
        // The field is set before the view calls, so onToggleEditState reads the new value when it
        // tracks the change.
        this.isInEditState = isInEditState;

        getView().setSelectionMode(this.isInEditState);
        activityCallbacks.setEditState(this.isInEditState);

        // Entering edit mode keeps any existing selection. Leaving it clears the selection and
        // hides delete.
        if (this.isInEditState) {
            getView().setDeleteButtonVisibility(getView().getSelectionCount() > 0);
        } else {
            getView().unselectAll();
            getView().setDeleteButtonVisibility(false);
            activityCallbacks.resetTitle();
        }
    }
}
