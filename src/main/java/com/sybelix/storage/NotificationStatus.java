/*
 * Moves read, seen and hidden flags between notification_status rows and in-memory Notification
 * objects. populate fills each given notification from its row and emits it, reading on the io
 * scheduler. markAsRead, markAsSeen and hide change the objects at once, on the calling thread,
 * and return a Completable that saves the flag only when subscribed. Status rows are keyed by
 * getId, while click rows are looked up by getNotificationId.
 */
package com.sybelix.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelix.entity.Notification;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * Read, seen and hidden flags of feed notifications, keyed by Notification.getId().
 */
public final class NotificationStatus {
    private static final String TABLE = "notification_status";

    private NotificationStatus() {
    }

    public static Observable<Notification> populate(DatabaseHelper helper, List<Notification> notifications) {
        return Observable.fromIterable(notifications).map(notification -> {
            // Runs one query per notification; an empty list emits nothing and completes.
            try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"read", "seen", "hidden"},
                    "_id = ?", new String[]{String.valueOf(notification.getId())}, null, null, null)) {
                // With no row, moveToFirst is false, so persisted, seen and hidden all end up
                // false.
                boolean persisted = cursor.moveToFirst();
                notification.setPersisted(persisted);
                // && binds tighter than ||, so a recorded click marks the notification read even
                // when it has no status row.
                notification.setRead(persisted && cursor.getInt(0) != 0
                        || NotificationClick.isRecorded(helper, String.valueOf(notification.getNotificationId())));
                notification.setSeen(persisted && cursor.getInt(1) != 0);
                notification.setHidden(persisted && cursor.getInt(2) != 0);
            }
            return notification;
        }).subscribeOn(Schedulers.io());
    }

    public static Completable markAsRead(DatabaseHelper helper, Notification notification) {
        return markAsRead(helper, Collections.singletonList(notification));
    }

    public static Completable markAsRead(DatabaseHelper helper, List<Notification> notifications) {
        // The objects show the new flag before, and regardless of, the write that the returned
        // Completable performs.
        for (Notification notification : notifications) notification.setRead(true);
        return set(helper, notifications, "read");
    }

    public static Completable markAsSeen(DatabaseHelper helper, List<Notification> notifications) {
        for (Notification notification : notifications) notification.setSeen(true);
        return set(helper, notifications, "seen");
    }

    public static Completable hide(DatabaseHelper helper, List<Notification> notifications) {
        for (Notification notification : notifications) notification.setHidden(true);
        return set(helper, notifications, "hidden");
    }

    /**
     * column is put into the row values as a name. The callers shown pass only the fixed names
     * read, seen or hidden.
     */
    private static Completable set(DatabaseHelper helper, List<Notification> notifications, String column) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues flag = new ContentValues();
            flag.put(column, 1);
            db.beginTransaction();
            try {
                for (Notification notification : notifications) {
                    ContentValues id = new ContentValues();
                    id.put("_id", notification.getId());
                    // The insert that ignores conflicts makes sure a row exists with every flag at
                    // its default 0, then the update sets only the given column. For example, a
                    // row with read=1 that is hidden keeps read=1 and gains hidden=1.
                    db.insertWithOnConflict(TABLE, null, id, SQLiteDatabase.CONFLICT_IGNORE);
                    db.update(TABLE, flag, "_id = ?", new String[]{String.valueOf(notification.getId())});
                    notification.setPersisted(true);
                }
                // All notifications are written in one transaction, so an exception partway
                // through rolls back every row in the batch.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }).subscribeOn(Schedulers.io());
    }
}
