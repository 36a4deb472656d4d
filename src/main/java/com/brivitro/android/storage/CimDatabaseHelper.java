/*
 * Lazily created singleton SQLiteOpenHelper for cim.db at version 3. A new database gets the table
 * from the provider's create query, followed by the version 3 statements. An older database gets
 * only the version 3 statements during upgrade.
 */
package com.brivitro.android.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivitro.android.provider.RememberedProductProvider;

/**
 * The legacy database holding the RememberedProduct table served by RememberedProductProvider.
 */
public final class CimDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cim.db";
    private static final int DATABASE_VERSION = 3;

    private static CimDatabaseHelper instance;

    private CimDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The application
     * context is kept so the static field holds no activity.
     */
    public static synchronized CimDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CimDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RememberedProductProvider.getCreateQuery());
        // A new database runs the create query and then the same v3 statements an upgrade runs.
        upgradeToV3(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The statements run only for databases below version 3. Since 3 is the current version,
        // there is no other upgrade step.
        if (oldVersion < 3) {
            upgradeToV3(db);
        }
    }

    private static void upgradeToV3(SQLiteDatabase db) {
        for (String query : RememberedProductProvider.getUpdateToV3Query()) {
            db.execSQL(query);
        }
    }
}
