/*
 * Keeps one brochure_history row per opened brochure id, with the end of its validity in epoch
 * milliseconds, and answers whether an id has a row. remember writes or replaces the row, cleanup
 * removes rows whose validity has passed, and isVisited counts matching rows. Every call runs
 * synchronously on the caller's thread.
 */
package com.sybelix.storage;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sybelix.entity.Brochure;

/**
 * Brochures the user has opened, kept until their validity ends; drives the "new" badges.
 */
public final class BrochureHistory {
    private static final String TABLE = "brochure_history";

    private BrochureHistory() {
    }

    public static void remember(DatabaseHelper helper, Brochure brochure) {
        ContentValues values = new ContentValues();
        values.put("_id", brochure.getId());
        // A brochure without an end date is stored with a NULL valid_to. Since NULL < ? is never
        // true in SQL, cleanup keeps such rows.
        Long validTo = brochure.getValidTo() != null ? brochure.getValidTo().getTime() : null;
        values.put("valid_to", validTo);
        // CONFLICT_REPLACE lets reopening a brochure overwrite its row, so valid_to follows the
        // latest brochure data.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void cleanup(DatabaseHelper helper) {
        // For example, a row with valid_to 1000 is deleted when the current time is 2000, but kept
        // when it is 1000.
        helper.getWritableDatabase().delete(TABLE, "valid_to < ?",
                new String[]{String.valueOf(System.currentTimeMillis())});
    }

    public static boolean isVisited(DatabaseHelper helper, Brochure brochure) {
        return isVisited(helper, brochure.getId());
    }

    public static boolean isVisited(DatabaseHelper helper, long brochureId) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "_id = ?",
                new String[]{String.valueOf(brochureId)}) > 0;
    }
}
