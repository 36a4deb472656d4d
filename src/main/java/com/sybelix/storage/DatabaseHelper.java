/*
 * Creates the SQLite file storage.db at schema version 1 with seven tables, and hands readable or
 * writable connections to the storage classes. SQLiteOpenHelper opens the file lazily on the first
 * getReadableDatabase or getWritableDatabase call. It runs onCreate only when the file does not
 * exist yet. The @Singleton and @Inject annotations let the injector share one instance.
 */
package com.sybelix.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's own database: every table the storage classes, FavoritesManager and
 * ProductIntraction read and write.
 */
@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "storage.db";
    private static final int DATABASE_VERSION = 1;

    @Inject
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because product_id is UNIQUE, a second plain insert for the same product fails instead
        // of adding a row.
        db.execSQL("CREATE TABLE product_interaction (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " product_id INTEGER UNIQUE, scheduled_for TEXT, viewed INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE favorite_store (_id INTEGER PRIMARY KEY, notification_enabled INTEGER NOT NULL DEFAULT 1,"
                + " new_offers_count INTEGER, modified_at TEXT, checked_at TEXT, api_id TEXT)");
        db.execSQL("CREATE TABLE shopping_list_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, company_id INTEGER,"
                + " collection_id INTEGER, collection_title TEXT, type INTEGER, item_id INTEGER, item_title TEXT,"
                + " image_url TEXT, image_width INTEGER, image_height INTEGER)");
        // _id is the brochure id and valid_to is epoch milliseconds, as BrochureHistory writes
        // them.
        db.execSQL("CREATE TABLE brochure_history (_id INTEGER PRIMARY KEY, valid_to INTEGER)");
        db.execSQL("CREATE TABLE notification_status (_id INTEGER PRIMARY KEY, read INTEGER NOT NULL DEFAULT 0,"
                + " seen INTEGER NOT NULL DEFAULT 0, hidden INTEGER NOT NULL DEFAULT 0)");
        // The key is the notification id as text, and clicked_at holds epoch milliseconds.
        db.execSQL("CREATE TABLE notification_click (notification_id TEXT PRIMARY KEY, clicked_at INTEGER)");
        // No constraint makes pi, pins and country unique. ScanHistory.insertOrUpdate keeps one
        // row per combination by updating before it inserts.
        db.execSQL("CREATE TABLE scan_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, pi TEXT,"
                + " pins TEXT, country TEXT, title TEXT, image_url TEXT, image_width INTEGER, image_height INTEGER,"
                + " rating REAL, price_range TEXT, date INTEGER)");
    }

    /**
     * With an empty body, raising DATABASE_VERSION leaves existing tables unchanged, so any schema
     * change needs its steps here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
