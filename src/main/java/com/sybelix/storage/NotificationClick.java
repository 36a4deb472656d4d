/*
 * Records clicks on notifications, one row per notification id with the time of the last click.
 * record returns a lazy Completable that writes on the io scheduler. isRecorded is a synchronous,
 * package-private lookup, which NotificationStatus.populate uses to count a clicked notification
 * as read.
 */
package com.sybelix.storage;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Clicks on system notifications, by notification id; a clicked notification counts as read.
 */
public final class NotificationClick {
    private static final String TABLE = "notification_click";

    private NotificationClick() {
    }

    public static Completable record(DatabaseHelper helper, String notificationId) {
        // Nothing is written until the Completable is subscribed.
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("notification_id", notificationId);
            values.put("clicked_at", System.currentTimeMillis());
            // CONFLICT_REPLACE makes a repeated click keep one row and update clicked_at to the
            // latest time.
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }).subscribeOn(Schedulers.io());
    }

    static boolean isRecorded(DatabaseHelper helper, String notificationId) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "notification_id = ?",
                new String[]{notificationId}) > 0;
    }
}
