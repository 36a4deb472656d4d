/*
 * Keeps a local SQLite table of product ids, each with the day it is scheduled for and a viewed
 * flag. The queries let rows move from unscheduled, to stamped with today's date by
 * scheduleDataForToday, to marked viewed by productViewed, and deleteProducts removes them. Every
 * method takes the DatabaseHelper on each call. Every failure is logged through Timber and
 * swallowed, so a caller gets an empty or partial list, or an unchanged table, rather than an
 * exception.
 */
package com.sybelix.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import com.sybelix.product_stack.ProductInteraction
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ProductIntraction : BaseColumns {
    const val TABLE = "product_interaction"
    const val COLUMN_PRODUCT_ID = "product_id"
    const val COLUMN_SCHEDULED_FOR = "scheduled_for"
    const val COLUMN_VIEWED = "viewed"

    /**
     * The single quotes are part of the constant, so it enters the SQL as a string literal;
     * strftime then cuts both sides of the date comparisons down to year-month-day and drops any
     * time part.
     */
    private const val DATE_FORMAT = "'%Y-%m-%d'"

    /**
     * All inserts share one transaction. If any insert throws, the exception is only logged,
     * setTransactionSuccessful is skipped, and endTransaction rolls back every row of the batch.
     */
    fun insetProducts(helper: DatabaseHelper, productId: List<Long>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            // One ContentValues is reused and each put replaces the product id. The other columns
            // are never set, so they take the table defaults.
            val contentValues = ContentValues()
            for (id in productId) {
                contentValues.put(COLUMN_PRODUCT_ID, id)
                // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped instead of
                // failing the batch.
                db.insertWithOnConflict(
                    TABLE, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE
                )
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * If an error occurs, the ids read before it are still returned, so the list may be partial.
     */
    fun getAllNotViewedProductIds(helper: DatabaseHelper): MutableList<Long> {
        val productIds = mutableListOf<Long>()
        var c: Cursor? = null
        try {
            val db = helper.readableDatabase
            val query = "SELECT $COLUMN_PRODUCT_ID FROM $TABLE WHERE $COLUMN_VIEWED = 0"
            c = db.rawQuery(query, null)
            val indexPrdId = c.getColumnIndex(COLUMN_PRODUCT_ID)
            while (c.moveToNext()) {
                productIds.add(c.getLong(indexPrdId))
            }
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            c?.close()
        }
        return productIds
    }

    fun deleteProducts(helper: DatabaseHelper, productIds: List<Long>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            for (prd in productIds) {
                // Each id is written straight into the where clause. A failure on any id rolls
                // back all deletes of the batch.
                db.delete(ProductIntraction.TABLE, "${ProductIntraction.COLUMN_PRODUCT_ID}=$prd", null)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            db.endTransaction()
        }
    }

    fun getAllTodayProduct(helper: DatabaseHelper): MutableList<ProductInteraction> {
        val data = mutableListOf<ProductInteraction>()
        var c: Cursor? = null
        val stringDate = getDateTime()
        try {
            val db = helper.readableDatabase
            // For a row whose scheduled_for is NULL, strftime gives NULL and never matches, so
            // only rows scheduled for today's date are returned, whether viewed or not.
            val query = "SELECT *  FROM $TABLE WHERE" + " strftime($DATE_FORMAT, " +
                    "$COLUMN_SCHEDULED_FOR) = strftime($DATE_FORMAT" + ", '$stringDate')"

            c = db.rawQuery(query, null)
            while (c.moveToNext()) {
                // Columns 1, 2 and 3 are read by position from SELECT *, so this depends on the
                // table's column order; they feed the ProductInteraction constructor as Long,
                // String and Int.
                data.add(
                    ProductInteraction(
                        c.getLong(1),
                        c.getString(2),
                        c.getInt(3)
                    )
                )
            }
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            c?.close()
        }
        return data
    }

    fun getAllLastScheduledProduct(helper: DatabaseHelper): MutableList<ProductInteraction> {
        val data = mutableListOf<ProductInteraction>()
        var c: Cursor? = null
        val stringDate = getDateTime()
        try {
            val db = helper.readableDatabase
            // Year-month-day strings sort in text order the same way as in time order, so <
            // selects rows scheduled for an earlier day. Unscheduled rows drop out through the
            // NULL comparison.
            val query = "SELECT *  FROM $TABLE WHERE" + " strftime($DATE_FORMAT, " +
                    "$COLUMN_SCHEDULED_FOR) < strftime($DATE_FORMAT" + ", '$stringDate') " +
                    "AND $COLUMN_VIEWED = 0"

            c = db.rawQuery(query, null)
            while (c.moveToNext()) {
                data.add(
                    ProductInteraction(
                        c.getLong(1),
                        c.getString(2),
                        c.getInt(3)
                    )
                )
            }
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            c?.close()
        }
        return data
    }

    fun getProductsNotScheduledYet(helper: DatabaseHelper): List<ProductInteraction> {
        val data = mutableListOf<ProductInteraction>()
        var c: Cursor? = null
        try {
            val db = helper.readableDatabase
            // Unlike the date queries, this one tests IS NULL directly, which matches rows that
            // scheduleDataForToday has never stamped.
            val query = "SELECT *  FROM $TABLE WHERE $COLUMN_SCHEDULED_FOR IS NULL" +
                    "  AND $COLUMN_VIEWED = 0"

            c = db.rawQuery(query, null)
            while (c.moveToNext()) {
                data.add(
                    ProductInteraction(
                        c.getLong(1),
                        c.getString(2),
                        c.getInt(3)
                    )
                )
            }
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            c?.close()
        }
        return data
    }

    /**
     * Today's date is read once, before the loop, so every id in the batch gets the same day even
     * if the call runs across midnight.
     */
    fun scheduleDataForToday(helper: DatabaseHelper, productIds: List<Long>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            val stringDate = getDateTime()
            val values = ContentValues()
            values.put(COLUMN_SCHEDULED_FOR, stringDate)
            for (id in productIds) {
                // An id with no row updates nothing and raises no error.
                db.update(
                    TABLE, values, "$COLUMN_PRODUCT_ID = ?", arrayOf(id.toString())
                )
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Runs outside a transaction as a single update that sets viewed to 1 on every row with that
     * id.
     */
    fun productViewed(helper: DatabaseHelper, productId: Long) {
        try {
            val db = helper.writableDatabase
            val values = ContentValues()
            values.put(COLUMN_VIEWED, 1)
            db.update(TABLE, values, "$COLUMN_PRODUCT_ID = ?", arrayOf(productId.toString()))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    private fun getDateTime(): String {
        // The format uses the device's default time zone, so "today" follows the local day.
        // Locale.US keeps the digits in the ASCII form that SQLite's strftime output uses.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = Date(System.currentTimeMillis())
        Timber.d("Date  %s", dateFormat.format(date))
        return dateFormat.format(date)
    }
}
