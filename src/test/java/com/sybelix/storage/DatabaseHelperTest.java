/*
 * Exercises the app's SQLite helper on Robolectric's database: raw upserts into the
 * favourite-store table, a shopping-list item's insert, fetch and delete round trip, and
 * de-duplication of scan history. RxJava's io scheduler is swapped for the trampoline so the
 * Completable and Single calls run on the test thread. After each test the helper is closed and
 * the Rx plugins are reset.
 */
package com.sybelix.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelix.entity.Image;
import com.sybelix.entity.cim.ScanHistoryItem;
import com.sybelix.shoppinglist.ShoppingListManager.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {
    private DatabaseHelper helper;

    @Before
    public void setUp() {
        // Must be set before the helper's Rx calls run, so that work scheduled on io runs on the
        // calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        helper.close();
        RxJavaPlugins.reset();
    }

    @Test
    public void favoriteStoreIsUpsertedAndReadBackAsFavoritesManagerDoes() {
        storeFavorite(42, 1, "2024-01-01");
        storeFavorite(42, 5, "2024-02-01");

        try (Cursor c = helper.getReadableDatabase().query("favorite_store", new String[]{"_id",
                "notification_enabled", "new_offers_count", "modified_at", "checked_at", "api_id"},
                null, null, null, null, null)) {
            // The second insert with the same _id replaced the first, leaving a single row.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(42, c.getLong(0));
            // new_offers_count and modified_at come from the second insert; checked_at receives
            // the same value both times.
            assertEquals(5, c.getLong(2));
            assertEquals("2024-02-01", c.getString(3));
            assertEquals("2024-01-01", c.getString(4));
            assertEquals("api-42", c.getString(5));
        }
    }

    @Test
    public void shoppingListItemGetsRowIdAndComesBack() {
        // Integer.MAX_VALUE as the starting dbId lets the test see that insert overwrote it with
        // the assigned row id.
        Item item = new Item(Integer.MAX_VALUE, 2, 7, "Shop", 7, 99, "Milk", new Image("img/%dx%d", 30, 40));

        ShoppingListItems.insert(helper, item).blockingAwait();
        assertNotEquals(Integer.MAX_VALUE, item.dbId);

        List<Item> items = ShoppingListItems.fetchAll(helper).blockingGet();
        assertEquals(1, items.size());
        Item stored = items.get(0);
        // The fetched item equals the one that was inserted.
        assertEquals(item, stored);
        assertEquals(99, stored.id);
        assertEquals(7, stored.collectionId);
        assertEquals("Milk", stored.title);
        // The image template takes width, then height: %dx%d with 30 and 40 gives img/30x40.
        assertEquals("img/30x40", stored.image.getUrl(30, 40));
        assertTrue(items.add(item));

        // delete is given the fetched item, which carries the row id.
        ShoppingListItems.delete(helper, stored).blockingAwait();
        assertTrue(ShoppingListItems.fetchAll(helper).blockingGet().isEmpty());
    }

    @Test
    public void scanHistoryKeepsOneDatedRowPerScannedCode() {
        ScanHistory.insertOrUpdate(helper, ScanHistoryItem.createProduct("4001", "ean", "DE", "Old"));
        ScanHistory.insertOrUpdate(helper, ScanHistoryItem.createProduct("4001", "ean", "DE", "New"));
        ScanHistory.insertOrUpdate(helper, ScanHistoryItem.createUrl("https://example.org"));
        ScanHistory.insertOrUpdate(helper, ScanHistoryItem.createUrl("https://example.org"));

        try (Cursor c = helper.getReadableDatabase().query("scan_history", new String[]{"pi", "title", "date"},
                null, null, null, null, "_id")) {
            // Four inserts leave two rows: the repeated product code is updated in place, and the
            // repeated URL is not stored twice.
            assertEquals(2, c.getCount());
            c.moveToFirst();
            // Ordered by _id, the product row comes first and holds the newer title.
            assertEquals("New", c.getString(1));
            assertTrue(c.getLong(2) > 0);
            c.moveToNext();
            // For a URL entry the pi column holds the URL itself.
            assertEquals("https://example.org", c.getString(0));
        }
    }

    private void storeFavorite(long id, long newOffersCount, String visitedAt) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("new_offers_count", newOffersCount);
        values.put("modified_at", visitedAt);
        values.put("checked_at", "2024-01-01");
        values.put("api_id", "api-" + id);
        // CONFLICT_REPLACE deletes any row with the same _id and then inserts the new values.
        helper.getWritableDatabase().insertWithOnConflict("favorite_store", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
