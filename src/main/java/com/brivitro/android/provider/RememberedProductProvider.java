/*
 * Exposes one SQLite table of remembered products through the Android content-provider API, backed
 * by the CimDatabaseHelper fetched in onCreate. The request URI is never parsed, so callers pick
 * rows only through selection or where arguments and every call works on the same table. insert
 * and update announce changes through the ContentResolver, and query registers each returned
 * cursor for those announcements so observers can reload. Two static helpers return the SQL that
 * creates the base table and the ALTER statements that add seven more columns for version 3.
 */
package com.brivitro.android.provider;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.brivitro.android.storage.CimDatabaseHelper;

import java.util.Map;

@Deprecated
@SuppressLint("Registered")
public class RememberedProductProvider extends ContentProvider {
    public static final String AUTHORITY = "hu.prospecto.m.provider.RememberedProduct";
    public static final Uri CONTENT_URI;
    private static final String REMEMBERED_PRODUCTS_TABLE_NAME = "RememberedProduct";
    /**
     * Maps each column name a query may request to itself; with it installed on the query builder,
     * a null projection returns every column listed here.
     */
    private static final Map<String, String> sRememberedProductProjectionMap;
    static {
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/product");

        sRememberedProductProjectionMap = new ArrayMap<>();
        sRememberedProductProjectionMap.put(RememberedProduct._ID, RememberedProduct._ID);
        sRememberedProductProjectionMap.put(RememberedProduct.TITLE, RememberedProduct.TITLE);
        sRememberedProductProjectionMap.put(RememberedProduct.RELATIVE_LINK, RememberedProduct.RELATIVE_LINK);
        sRememberedProductProjectionMap.put(RememberedProduct.BARCOO_ID, RememberedProduct.BARCOO_ID);
        sRememberedProductProjectionMap.put(RememberedProduct.CREATE_DATE, RememberedProduct.CREATE_DATE);
        sRememberedProductProjectionMap.put(RememberedProduct.IMAGE, RememberedProduct.IMAGE);
        sRememberedProductProjectionMap.put(RememberedProduct.PI, RememberedProduct.PI);
        sRememberedProductProjectionMap.put(RememberedProduct.PINS, RememberedProduct.PINS);
        sRememberedProductProjectionMap.put(RememberedProduct.LAST_SCANNED_DATE, RememberedProduct.LAST_SCANNED_DATE);
        sRememberedProductProjectionMap.put(RememberedProduct.COUNTY, RememberedProduct.COUNTY);
    }

    /**
     * Set in onCreate and stays null if no Context was attached; delete, insert, query and update
     * all dereference it.
     */
    private CimDatabaseHelper mOpenHelper;

    @Override
    public int delete(final Uri uri, final String where, final String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Only where and whereArgs choose rows, the uri plays no part, and a null where removes
        // every row; the result is the number of rows removed.
        return db.delete(REMEMBERED_PRODUCTS_TABLE_NAME, where, whereArgs);
    }

    @Override
    public String getType(final Uri uri) {
        // The same type string is reported for every URI, whether it names the collection or a
        // single row.
        return "com.brivitro.android.rememberedProduct";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues initialValues) {
        ContentValues values;
        // Copying keeps the added CreateDate out of the caller's object; null input becomes an
        // empty set of values.
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        Long now = System.currentTimeMillis();

        // CreateDate is filled with the current epoch milliseconds only when the caller did not
        // supply the key, so an explicit value, even null, is kept.
        if (!values.containsKey(RememberedProduct.CREATE_DATE)) {
            values.put(RememberedProduct.CREATE_DATE, now);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Title is the null-column hack: with empty values SQLite still inserts a row, with Title
        // set to NULL. insert returns -1 on failure, which the check below turns into an
        // SQLException.
        long rowId = db.insert(REMEMBERED_PRODUCTS_TABLE_NAME, RememberedProduct.TITLE, values);
        if (rowId > 0) {
            // The row URI is CONTENT_URI with the new id appended, so rowId 42 gives CONTENT_URI
            // followed by /42.
            Uri productUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
            Context context = getContext();
            if (context != null) {
                context.getContentResolver().notifyChange(productUri, null);
            }
            return productUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        // Returns false, leaving mOpenHelper null, when no Context is attached, which tells
        // Android the provider did not load.
        Context context = getContext();
        if (context != null) {
            mOpenHelper = CimDatabaseHelper.getInstance(context);
        }
        return (context != null);
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(REMEMBERED_PRODUCTS_TABLE_NAME);
        qb.setProjectionMap(sRememberedProductProjectionMap);

        String orderBy;
        // A null or empty sortOrder falls back to LastScanDate descending, so the most recently
        // scanned products come first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = RememberedProduct.DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor c = qb.query(
                db,            // The database to query
                projection,    // The columns to return from the query
                selection,     // The columns for the where clause
                selectionArgs, // The values for the where clause
                null,          // don't group the rows
                null,          // don't filter by row groups
                orderBy        // The sort order
        );
        Context context = getContext();
        if (context != null) {
            // Cursors register for descendant URIs too, so a query on CONTENT_URI is told when
            // insert notifies on CONTENT_URI with a row id appended.
            c.setNotificationUri(context.getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String where, final String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Updates every row matching where, or all rows if where is null, then notifies on the
        // request URI rather than each row's URI, even when count is 0.
        int count = db.update(REMEMBERED_PRODUCTS_TABLE_NAME, values, where, whereArgs);
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    public static String[] getUpdateToV3Query() {
        // Each statement adds one column and must go to its own execSQL call; running them on a
        // table that already has these columns fails, because SQLite rejects adding an existing
        // column.
        return new String[] {
        "ALTER TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " ADD COLUMN " + RememberedProduct.LAST_SCANNED_DATE + " INTEGER",
        "ALTER TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " ADD COLUMN " + RememberedProduct.IMAGE + " TEXT",
        "ALTER TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " ADD COLUMN " + RememberedProduct.RATING + " TEXT",
        "ALTER TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " ADD COLUMN " + RememberedProduct.BEST_PRICE + " TEXT",
        "ALTER TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " ADD COLUMN " + RememberedProduct.PI + " TEXT",
        "ALTER TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " ADD COLUMN " + RememberedProduct.PINS + " TEXT",
        "ALTER TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " ADD COLUMN " + RememberedProduct.COUNTY + " TEXT"
        };
    }

    public static String getCreateQuery() {
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid that insert returns and
        // appends to CONTENT_URI.
        return "CREATE TABLE " + REMEMBERED_PRODUCTS_TABLE_NAME + " " +
                "(" +
                RememberedProduct._ID + " INTEGER PRIMARY KEY," +
                RememberedProduct.TITLE + " TEXT," +
                RememberedProduct.BARCOO_ID + " TEXT," +
                RememberedProduct.RELATIVE_LINK + " TEXT," +
                RememberedProduct.CREATE_DATE + " INTEGER" +
                ")";
    }

    /**
     * _ID, TITLE, RELATIVE_LINK, BARCOO_ID and CREATE_DATE are created by getCreateQuery; the
     * other columns are added by getUpdateToV3Query. _ID comes from BaseColumns.
     */
    public static final class RememberedProduct implements BaseColumns {
        public static final String DEFAULT_SORT_ORDER = "LastScanDate DESC";
        public static final String TITLE = "Title";
        public static final String RELATIVE_LINK = "RelativeLink";
        public static final String BARCOO_ID = "BarcooId";
        public static final String CREATE_DATE = "CreateDate";
        public static final String IMAGE = "Image";
        public static final String RATING = "Rating";
        public static final String BEST_PRICE = "BestPrice";
        public static final String PI = "Pi";
        public static final String PINS = "Pins";
        public static final String LAST_SCANNED_DATE = "LastScanDate";
        public static final String COUNTY = "County";
    }
}
