/*
 * Copies scan history from the legacy content provider into ScanHistory storage, emitting one Item
 * per legacy row. migrate reads every row through getLegacyScannedItems, which classifies each row
 * as a URL or a product, then routes URL rows to migrateQrCode and product rows to migrateProduct.
 * Product rows are enriched by combining a product summary lookup with location-based offers from
 * getOfferResult before being written through insertOrUpdateScanItem. Per-item failures are logged
 * and swallowed, and when the whole stream completes the SCAN_HISTORY_MIGRATED setting is set to
 * true.
 */
package com.brivitro.android.storage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.webkit.URLUtil;

import androidx.core.util.Pair;

import com.brivitro.android.dagger.components.CimBackendScope;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.provider.RememberedProductProvider;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Product;
import com.sybelix.entity.cim.ScanHistoryItem;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.location.UserLocation;
import com.sybelix.misc.Settings;
import com.sybelix.product_summary.ProductSummary;
import com.sybelix.repository.ProductSummaryRepository;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.ScanHistory;
import com.sybelix.use_case.ProductUseCase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import javax.inject.Inject;

/**
 * Holds only injected collaborators; each migrate call reads the legacy content provider again and
 * passes the same entries to ScanHistory.insertOrUpdate again.
 */
public class LegacyScanHistoryMigrator {
    private final Settings settings;
    private final LocationManager locationManager;
    private final ProductUseCase productUseCase;
    private final ProductSummaryRepository productSummaryRepository;
    private final ContentResolver contentResolver;
    private final DatabaseHelper databaseHelper;

    @Inject
    public LegacyScanHistoryMigrator(Settings settings, LocationManager locationManager, ProductUseCase productUseCase, @CimBackendScope ProductSummaryRepository productSummaryRepository, ContentResolver contentResolver, DatabaseHelper databaseHelper) {
        this.settings = settings;
        this.locationManager = locationManager;
        this.productUseCase = productUseCase;
        this.productSummaryRepository = productSummaryRepository;
        this.contentResolver = contentResolver;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Pairs each legacy row with its position: Observable.range(0, n) zipped with the list yields,
     * for three rows, Items (row0, 0, 3), (row1, 1, 3) and (row2, 2, 3), so a subscriber can
     * report progress such as 2 of 3. flatMapSingle runs the migrations concurrently, so Items
     * arrive in completion order, not index order. An empty list gives range(0, 0), which
     * completes at once and still sets the migrated flag.
     */
    public Observable<Item> migrate() {
        return Single.fromCallable(this::getLegacyScannedItems)
                .flatMapObservable(unmigrated ->
                        Observable.range(0, unmigrated.size())
                                .zipWith(unmigrated, (index, data) ->
                                        new Item(data, index, unmigrated.size()))
                                .flatMapSingle(item -> {
                                    Single<Item> migrated;
                                    // type 2 marks a URL (QR code) entry, anything else a product
                                    if (item.legacyItem.type == ScanHistoryItem.TYPE_QR_CODE) {
                                        migrated = migrateQrCode(item);
                                    } else {
                                        migrated = migrateProduct(item);
                                    }

                                    // Turning an error into the unmigrated Item keeps one bad row
                                    // from ending the stream; the Item is emitted either way, so
                                    // subscribers cannot tell success from failure by emission
                                    // alone.
                                    return migrated
                                            .doOnError(error -> Utils.logThrowable(error, "Failed to migrate scan history item"))
                                            .onErrorResumeNext(Single.just(item));
                                })
                                .subscribeOn(Schedulers.io()))
                .doOnComplete(() -> settings.setBoolean("SCAN_HISTORY_MIGRATED", true));
    }

    /**
     * Defers the database write into fromCallable so it happens on subscription, on the io thread
     * chosen in migrate, and any exception becomes a Single error handled there.
     */
    private Single<Item> migrateQrCode(Item item) {
        return Single.fromCallable(() -> {
            ScanHistoryItem scanHistoryItem = ScanHistoryItem.createUrl(item.legacyItem.pi);
            insertOrUpdateScanItem(scanHistoryItem);

            return item;
        });
    }

    private Single<Item> migrateProduct(Item item) {
        // Created eagerly from the legacy identifiers before the lookups are subscribed, then
        // updated from both lookup results.
        ProductSummary productSummary = new ProductSummary(item.legacyItem.pi, item.legacyItem.pins, item.legacyItem.country);

        return productSummaryRepository
                .getProduct(item.legacyItem.pi, item.legacyItem.pins, item.legacyItem.country)
                .zipWith(getOfferResult(item), Pair::new)
                .flatMap(pair -> {
                    productSummary.updateFrom(pair.first);
                    productSummary.updateFrom(pair.second);

                    // combineLatest emits only after title, price range, images and rating have
                    // each produced a value; firstOrError takes that first combination, and if any
                    // of the four completes without a value the Single errors and migrate keeps
                    // the item unmigrated.
                    return Observable.combineLatest(
                            productSummary.title(),
                            productSummary.priceRange(),
                            productSummary.images(),
                            productSummary.rating(),
                            (title, priceRange, images, rating) -> ScanHistoryItem
                                    .createProduct(item.legacyItem.pi, item.legacyItem.pins, item.legacyItem.country, title, priceRange, images, rating))
                            .firstOrError()
                            .map(scanHistoryItem -> {
                                // The write sits inside map, so it runs once for the single
                                // combined value and only after all four fields are known.
                                insertOrUpdateScanItem(scanHistoryItem);

                                return item;
                            });
                });
    }

    /**
     * Without a last known location no request is made and the product is migrated with an empty
     * offer list; request errors are also replaced by an empty list, so offers never make a
     * product migration fail.
     */
    private Single<List<Product>> getOfferResult(Item item) {
        UserLocation lastLocation = locationManager.getLastLocation();
        if (lastLocation != null) {
            return productUseCase
                    .getProductsByEan(item.legacyItem.pi, ApiUtils.getGeo(lastLocation))
                    .flattenAsObservable(OfferResult::getOffers)
                    .cast(Product.class)
                    .toList()
                    .onErrorReturnItem(Collections.emptyList());
        }

        return Single.just(Collections.emptyList());
    }

    /**
     * Reads every legacy row ordered by LastScanDate. Any exception, including the null-cursor
     * case, is logged and ends reading early, returning the rows collected so far, possibly none,
     * instead of failing the migration.
     */
    private List<Item.Data> getLegacyScannedItems() {
        List<Item.Data> scannedItems = new ArrayList<>();

        try {
            Cursor c = contentResolver.query(RememberedProductProvider.CONTENT_URI, null, null, null,
                    "LastScanDate");
            if (c == null) throw new RuntimeException("Cursor is null");

            try {
                while (c.moveToNext()) {
                    Item.Data item = getScannedItem(c);

                    // isNetworkUrl accepts http and https URLs, so only those values become URL
                    // entries with the URL reused as title; every other value, including other
                    // schemes, is treated as a product code.
                    if (URLUtil.isNetworkUrl(item.pi)) {
                        item.type = ScanHistoryItem.TYPE_QR_CODE;
                        item.title = item.pi;
                    } else {
                        item.type = ScanHistoryItem.TYPE_PRODUCT;
                    }

                    scannedItems.add(item);
                }
            } finally {
                // Closed in finally so the cursor is released even when reading a row throws.
                c.close();
            }
        } catch (Exception e) {
            Timber.w(e, "Error while migrating scan history!");
        }

        return scannedItems;
    }

    /**
     * Looks up each column by name for every row; type and title are left for the caller to fill
     * in.
     */
    private Item.Data getScannedItem(Cursor c) {
        String pi = c.getString(c.getColumnIndex("Pi"));
        String pins = c.getString(c.getColumnIndex("Pins"));
        String country = c.getString(c.getColumnIndex("County"));

        return new Item.Data(pi, pins, country);
    }

    private void insertOrUpdateScanItem(ScanHistoryItem scanHistoryItem) {
        ScanHistory.insertOrUpdate(databaseHelper, scanHistoryItem);
    }

    /**
     * Wraps a legacy row with its zero-based index and the row count from the same read, so index
     * runs from 0 to total - 1.
     */
    public static class Item {
        public final Data legacyItem;
        public final int index;
        public final int total;

        public Item(Data legacyItem, int index, int total) {
            this.legacyItem = legacyItem;
            this.index = index;
            this.total = total;
        }

        /**
         * Mutable holder; type and title are assigned after construction by getLegacyScannedItems,
         * and type decides which migration path migrate takes.
         */
        private static class Data {
            public String pi;
            public String pins;
            public String country;
            public int type;
            public String title;

            public Data(String pi, String pins, String country) {
                this.pi = pi;
                this.pins = pins;
                this.country = country;
            }
        }
    }
}
