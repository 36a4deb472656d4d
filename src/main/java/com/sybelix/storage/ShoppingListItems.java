/*
 * Stores shopping-list items in the table named by the shared constants. Each method returns a
 * lazy Completable or Single and does nothing until subscribed; the database work runs on the io
 * scheduler, except the migration. insert saves the database row id in Item.dbId. The delete
 * methods remove rows by that dbId or by collection, and fetchAll rebuilds Items in row-id order.
 * Deleting an item therefore needs a dbId that came from insert or fetchAll.
 */
package com.sybelix.storage;

import static com.sybelix.misc.utils.ShoppingListItemsConstants.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelix.entity.Image;
import com.sybelix.misc.Settings;
import com.sybelix.shoppinglist.ShoppingListManager.Item;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.ProductUseCase;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bookmarked shopping list items. insert writes the new row id back into Item.dbId.
 */
public final class ShoppingListItems {
    private ShoppingListItems() {
    }

    /**
     * The item is changed on the io thread, so its dbId can be read only after the Completable
     * completes.
     */
    public static Completable insert(DatabaseHelper helper, Item item) {
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put(SHOPPING_LIST_ITEM_COLUMN_COMPANY_ID, item.companyId);
            values.put(SHOPPING_LIST_ITEM_COLUMN_COLLECTION_ID, item.collectionId);
            values.put(SHOPPING_LIST_ITEM_COLUMN_COLLECTION_TITLE, item.collectionTitle);
            values.put(SHOPPING_LIST_ITEM_COLUMN_TYPE, item.type);
            values.put(SHOPPING_LIST_ITEM_COLUMN_ITEM_ID, item.id);
            values.put(SHOPPING_LIST_ITEM_COLUMN_ITEM_TITLE, item.title);
            // Without an image, all three image columns stay NULL, and fetchAll reads a NULL url
            // as no image.
            if (item.image != null) {
                // The url is stored in the form getUrlWithDimensionPlaceholders returns, together
                // with width and height. fetchAll passes all three back to the Image constructor.
                values.put(SHOPPING_LIST_ITEM_COLUMN_IMAGE_URL, item.image.getUrlWithDimensionPlaceholders());
                values.put(SHOPPING_LIST_ITEM_COLUMN_IMAGE_WIDTH, item.image.getWidth());
                values.put(SHOPPING_LIST_ITEM_COLUMN_IMAGE_HEIGHT, item.image.getHeight());
            }
            // insertOrThrow returns the new row id. On failure it throws, the error reaches the
            // subscriber, and dbId keeps its old value.
            item.dbId = helper.getWritableDatabase().insertOrThrow(SHOPPING_LIST_ITEM_TABLE, null, values);
        }).subscribeOn(Schedulers.io());
    }

    public static Completable delete(DatabaseHelper helper, Item item) {
        return delete(helper, Collections.singletonList(item));
    }

    /**
     * All deletes share one transaction, so either every listed row goes or none does. An id with
     * no row deletes nothing.
     */
    public static Completable delete(DatabaseHelper helper, List<Item> items) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (Item item : items) {
                    db.delete(SHOPPING_LIST_ITEM_TABLE, "_id = ?", new String[]{String.valueOf(item.dbId)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Completable delete(DatabaseHelper helper, Long collectionId) {
        return Completable.fromAction(() -> helper.getWritableDatabase().delete(SHOPPING_LIST_ITEM_TABLE,
                SHOPPING_LIST_ITEM_COLUMN_COLLECTION_ID + " = ?", new String[]{String.valueOf(collectionId)}))
                .subscribeOn(Schedulers.io());
    }

    public static Single<List<Item>> fetchAll(DatabaseHelper helper) {
        return Single.fromCallable(() -> {
            List<Item> items = new ArrayList<>();
            try (Cursor c = helper.getReadableDatabase().query(SHOPPING_LIST_ITEM_TABLE, new String[]{"_id",
                            SHOPPING_LIST_ITEM_COLUMN_TYPE, SHOPPING_LIST_ITEM_COLUMN_COLLECTION_ID,
                            SHOPPING_LIST_ITEM_COLUMN_COLLECTION_TITLE, SHOPPING_LIST_ITEM_COLUMN_COMPANY_ID,
                            SHOPPING_LIST_ITEM_COLUMN_ITEM_ID, SHOPPING_LIST_ITEM_COLUMN_ITEM_TITLE,
                            SHOPPING_LIST_ITEM_COLUMN_IMAGE_URL, SHOPPING_LIST_ITEM_COLUMN_IMAGE_WIDTH,
                            SHOPPING_LIST_ITEM_COLUMN_IMAGE_HEIGHT},
                    null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    // Width and height are read only when a url is present, matching how insert
                    // writes all three columns together.
                    Image image = c.isNull(7) ? null : new Image(c.getString(7), c.getInt(8), c.getInt(9));
                    items.add(new Item(c.getLong(0), c.getInt(1), c.getLong(2), c.getString(3), c.getLong(4),
                            c.getLong(5), c.getString(6), image));
                }
            }
            return items;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * No older shopping list store exists in this database, so the migration only records that it
     * has run.
     */
    public static Completable migrateLegacyShoppingList(Settings settings, DatabaseHelper helper,
                                                        ProductUseCase productUseCase, BrochureUseCase brochureUseCase) {
        // Only the settings flag is written, and it is written when the Completable is subscribed.
        // Without subscribeOn, it runs on the subscribing thread.
        return Completable.fromAction(() -> settings.setBoolean(Settings.LEGACY_SHOPPING_LIST_MIGRATED, true));
    }
}
