/*
 * Holds the notification feed. requestNotifications downloads it from NotificationRepository,
 * keeps it in the volatile notifications field, stores it as JSON in Settings and announces the
 * outcome with a local broadcast. Readers go through getPopulatedNotifications. It first runs a
 * one-time migration of the legacy read timestamp, then uses the in-memory list, and parses the
 * stored JSON only while the field is still null. Read, seen, click and hidden state goes to the
 * database through NotificationStatus and NotificationClick rather than into the list.
 */
package com.brivitro.android.notifications;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.misc.Utils;
import com.sybelix.entity.Notification;
import com.sybelix.misc.Settings;
import com.sybelix.repository.NotificationRepository;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.NotificationClick;
import com.sybelix.storage.NotificationStatus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Scoped with CimBackendScope, so each component of that scope shares one instance and, with it,
 * one in-memory list.
 */
@CimBackendScope
public final class NotificationsManager {

    public static final String NOTIFICATIONS_JSON_UPDATED_EVENT = "notifications-json-updated";
    public static final String NOTIFICATIONS_JSON_UPDATE_FAILED_EVENT = "notifications-json-failed-error";

    /**
     * null means not loaded yet. Both places that assign it do so under this instance's lock,
     * while reads rely on volatile.
     */
    private volatile List<Notification> notifications;

    private final Settings settings;
    private final NotificationRepository notificationRepository;
    private final LocalBroadcastManager localBroadcastManager;
    private final DatabaseHelper databaseHelper;

    @Inject
    public NotificationsManager(Settings settings, DatabaseHelper dbHelper, NotificationRepository notificationRepository, LocalBroadcastManager localBroadcastManager) {
        this.settings = settings;
        this.databaseHelper = dbHelper;
        this.notificationRepository = notificationRepository;
        this.localBroadcastManager = localBroadcastManager;
    }

    public Observable<Notification> getPopulatedNotifications() {
        // The migration is chained first, so its markAsRead and markAsSeen writes complete before
        // the cached list is read and handed to populate.
        return migrateReadStatus().andThen(getCachedNotifications()
                .flatMapObservable(notifications -> NotificationStatus.populate(databaseHelper, notifications)));
    }

    public Single<Integer> getUnreadCount() {
        // Example: 5 notifications, 4 of them visible and 2 of those unread, give 2. count yields
        // a Long, which is narrowed to int. The chain is subscribed on the io scheduler, so
        // parsing and database work run off the calling thread.
        return getPopulatedNotifications()
                .filter(Notification::isVisible)
                .filter(Notification::isUnread)
                .count()
                .map(Long::intValue)
                .subscribeOn(Schedulers.io());
    }

    public Single<Integer> getUnseenCount() {
        // The same pipeline as getUnreadCount, counting unseen notifications instead of unread
        // ones.
        return getPopulatedNotifications()
                .filter(Notification::isVisible)
                .filter(Notification::isUnseen)
                .count()
                .map(Long::intValue)
                .subscribeOn(Schedulers.io());
    }

    @SuppressLint("CheckResult")
    public void requestNotifications() {
        // The subscription is not kept, so the request cannot be cancelled. Results are handled on
        // the main thread, so the Settings writes and the broadcasts happen there.
        notificationRepository
                .getNotifications(settings.getUserUuid(), "max-age=0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadedNotifications -> {
                    synchronized (NotificationsManager.this) {
                        NotificationsManager.this.notifications = downloadedNotifications;
                    }
                    // The stored JSON is what parseCachedNotifications reads whenever the field is
                    // null again, for example in a new process.
                    updateCache(downloadedNotifications);
                    // Records the time of the last successful download.
                    settings.setLong("NOTIFICATIONS_DOWNLOAD_TS", new Date().getTime());

                    Intent successIntent = new Intent(NOTIFICATIONS_JSON_UPDATED_EVENT);
                    localBroadcastManager.sendBroadcast(successIntent);
                }, e -> {
                    // On failure the in-memory list and the stored JSON stay as they were, and
                    // only the failure broadcast is sent.
                    Utils.logThrowable(e, "Error while downloading JSON for Notifications");

                    Intent errorIntent = new Intent(NOTIFICATIONS_JSON_UPDATE_FAILED_EVENT);
                    localBroadcastManager.sendBroadcast(errorIntent);
                });
    }

    public void markAsRead(Notification notification) {
        NotificationStatus.markAsRead(databaseHelper, notification).subscribe();
    }

    public void markAsRead(String notificationId) {
        // Takes an id and records a click through NotificationClick, unlike the other overload,
        // which writes through NotificationStatus.
        NotificationClick.record(databaseHelper, notificationId).subscribe();
    }

    public void markAsSeen(List<Notification> notifications) {
        NotificationStatus.markAsSeen(databaseHelper, notifications).subscribe();
    }

    public Completable hide(List<Notification> notifications) {
        // Unlike the mark methods, returns the Completable instead of subscribing, so the caller
        // subscribes and handles its result.
        return NotificationStatus.hide(databaseHelper, notifications);
    }

    @CheckResult
    private Completable migrateReadStatus() {
        // The migration runs once. The flag is set as soon as the filtered list is ready, before
        // the writes run, so it is not repeated even if they fail. It is not set while a cached
        // feed exists that could not be parsed.
        if (settings.getBoolean("NOTIFICATIONS_READ_STATUS_MIGRATED")) {
            return Completable.complete();
        } else {
            Single<List<Notification>> singleNotifications = getCachedNotifications();
            // The flag and the legacy timestamp are read when the chain is built, not when it is
            // subscribed.
            long lastReadTimestamp = getLegacyNotificationsLastReadTimestamp();

            // Keeps notifications dated at or before the legacy read time. Example: a read time of
            // 1000 with dates 900, 1000 and 1100 migrates the first two.
            return singleNotifications.flattenAsObservable(notifications -> notifications)
                    .filter(notification -> lastReadTimestamp >= notification.getDate().getTime())
                    .toList()
                    .flatMapCompletable(notifications -> {
                        if (NotificationsManager.this.notifications != null
                                || TextUtils.isEmpty(settings.getString("NOTIFICATIONS_FEED_JSON"))) {
                            settings.setBoolean("NOTIFICATIONS_READ_STATUS_MIGRATED", true);
                        }

                        return NotificationStatus.markAsRead(databaseHelper, notifications)
                                .andThen(NotificationStatus.markAsSeen(databaseHelper, notifications));
                    });
        }
    }

    @NonNull
    @CheckResult
    private Single<List<Notification>> getCachedNotifications() {
        // fromCallable defers parsing until subscription. Parsing runs outside the lock, so two
        // threads may both parse, but the second null check keeps only the first result, and a
        // download that set the field in the meantime also wins.
        return Single.fromCallable(() -> {
            if (notifications == null) {
                List<Notification> parsed = parseCachedNotifications();
                synchronized (NotificationsManager.this) {
                    if (notifications == null) {
                        notifications = parsed;
                    }
                }
            }

            // Returns an empty list when nothing is stored or parsing failed. The field then stays
            // null, so the next call tries parsing again.
            return notifications == null ? Collections.emptyList() : notifications;
        });
    }

    @WorkerThread
    private List<Notification> parseCachedNotifications() {
        String json = settings.getString("NOTIFICATIONS_FEED_JSON");
        // Missing or empty JSON gives null, and so does an IOException while parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return LoganSquare.parseList(json, Notification.class);
        } catch (IOException e) {
            Utils.logThrowable(e, "Error while parsing cached JSON for Notifications");
        }

        return null;
    }

    private long getLegacyNotificationsLastReadTimestamp() {
        return settings.getLong("NOTIFICATIONS_READ_TS");
    }

    private void updateCache(List<Notification> notifications) {
        // A null list clears the stored JSON. A serialization IOException is ignored and leaves
        // the previously stored JSON in place.
        if (notifications != null) {
            try {
                String json = LoganSquare.serialize(notifications);
                settings.setString("NOTIFICATIONS_FEED_JSON", json);
            } catch (IOException e) {
            }
        } else {
            settings.setString("NOTIFICATIONS_FEED_JSON", null);
        }
    }
}
