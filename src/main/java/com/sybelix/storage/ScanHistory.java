/*
 * Keeps a scan history in scan_history, keyed by the pi, pins and country triple. insertOrUpdate
 * runs synchronously: it builds a NULL-aware WHERE clause for the triple, then updates or inserts
 * inside one transaction. This keeps one row per triple as long as all writes come through here.
 * fetchAll is a lazy Single on the io scheduler that turns rows into ScanHistoryItem objects.
 */
package com.sybelix.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelix.entity.cim.ScanHistoryItem;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Scanned products and QR codes, one row per pi/pins/country; a repeated scan updates the row and
 * its date.
 */
public final class ScanHistory {
    private static final String TABLE = "scan_history";

    private ScanHistory() {
    }

    public static void insertOrUpdate(DatabaseHelper helper, ScanHistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("type", item.type);
        values.put("pi", item.pi);
        values.put("pins", item.pins);
        values.put("country", item.country);
        values.put("title", item.title);
        values.put("image_url", item.imageUrl);
        values.put("image_width", item.imageWidth);
        values.put("image_height", item.imageHeight);
        values.put("rating", item.rating);
        values.put("price_range", item.priceRange);
        // The date is always the current time, so scanning an item again moves its row to the top
        // of fetchAll.
        values.put("date", System.currentTimeMillis());

        // Only non-null values add an argument, so the arguments line up with the ? placeholders.
        // For example, pi "X", pins null and country "Y" give "pi = ? AND pins IS NULL AND country
        // = ?" with the arguments ["X", "Y"].
        List<String> args = new ArrayList<>(3);
        String where = matches("pi", item.pi, args) + " AND " + matches("pins", item.pins, args)
                + " AND " + matches("country", item.country, args);

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // update returns the number of changed rows, so 0 means the triple is new and a row is
            // inserted. If insertOrThrow throws, the transaction is never marked successful and
            // rolls back.
            if (db.update(TABLE, values, where, args.toArray(new String[0])) == 0) {
                db.insertOrThrow(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All entries, the latest scan first.
     */
    public static Single<List<ScanHistoryItem>> fetchAll(DatabaseHelper helper) {
        return Single.fromCallable(() -> {
            List<ScanHistoryItem> items = new ArrayList<>();
            try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"type", "pi", "pins", "country",
                            "title", "image_url", "image_width", "image_height", "rating", "price_range", "date"},
                    null, null, null, null, "date DESC")) {
                while (c.moveToNext()) {
                    // The isNull checks keep missing numbers as null, because getInt and getFloat
                    // would read NULL as 0. The cursor indexes follow the projection order above.
                    items.add(ScanHistoryItem.create(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.isNull(6) ? null : c.getInt(6),
                            c.isNull(7) ? null : c.getInt(7), c.isNull(8) ? null : c.getFloat(8), c.getString(9),
                            new Date(c.getLong(10))));
                }
            }
            return items;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * SQL "= NULL" never matches, so a null value needs IS NULL and adds no argument.
     */
    private static String matches(String column, String value, List<String> args) {
        if (value == null) {
            return column + " IS NULL";
        }
        args.add(value);
        return column + " = ?";
    }
}
