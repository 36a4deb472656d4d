/*
 * Holds one scan-history entry, either a product (TYPE_PRODUCT) or a scanned URL (TYPE_QR_CODE),
 * built only through static factories because the constructor is private. The product factories
 * take either summary objects, from which a price string, rating and first thumbnail are drawn, or
 * plain strings; createUrl fills the same fields from one URL. create sets every field directly,
 * including date, which getDate then formats.
 */
package com.sybelix.entity.cim;

import android.content.res.Resources;

import com.sybelix.R;
import com.sybelix.product_summary.ProductSummary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ScanHistoryItem {
    public static final int TYPE_PRODUCT = 1;

    public static final int TYPE_QR_CODE = 2;

    public String country;
    public Date date;
    public String imageUrl;
    public Integer imageWidth;
    public Integer imageHeight;
    public String pi;
    public String pins;
    public String title;
    public Float rating;
    public String priceRange;
    public int type;

    /**
     * priceRange and rating are dereferenced unconditionally, so both must be non-null; images
     * must be non-null but may be empty, in which case the three image fields stay null.
     */
    public static ScanHistoryItem createProduct(String pi, String pins,
                                                String country,
                                                String title, ProductSummary.PriceRange priceRange,
                                                List<ProductSummary.Image> images,
                                                ProductSummary.Entity.Product.Rating rating) {
        ScanHistoryItem item = new ScanHistoryItem();
        item.pi = pi;
        item.pins = pins;
        item.country = country;
        item.title = title;
        item.type = TYPE_PRODUCT;
        // An unknown price range is stored as null rather than as its string form.
        item.priceRange = priceRange.isUnknown() ? null : priceRange.toString();
        item.rating = rating.rounded;
        // Only the first image in the list supplies the URL, width and height.
        if (!images.isEmpty()) {
            item.imageUrl = images.get(0).getThumbnailUrlWithDimensionPlaceholders();
            item.imageWidth = images.get(0).getThumbnailWidth();
            item.imageHeight = images.get(0).getThumbnailHeight();
        }
        return item;
    }

    /**
     * Resolves to the five-argument String overload, so the item gets no image and no dimensions.
     */
    public static ScanHistoryItem createProduct(String pi, String pins, String country, String title) {
        return createProduct(pi, pins, country, title, null);
    }

    public static ScanHistoryItem createProduct(String pi, String pins, String country,
                                                String title, String imageUrl) {
        ScanHistoryItem item = new ScanHistoryItem();
        item.pi = pi;
        item.pins = pins;
        item.country = country;
        item.title = title;
        item.imageUrl = imageUrl;
        item.type = TYPE_PRODUCT;
        return item;
    }

    /**
     * The URL serves as both pi and title, and pins is the fixed value "qr"; country, image,
     * rating and price stay null.
     */
    public static ScanHistoryItem createUrl(String url) {
        ScanHistoryItem item = new ScanHistoryItem();
        item.pi = url;
        item.pins = "qr";
        item.title = url;
        item.type = TYPE_QR_CODE;
        return item;
    }

    /**
     * Assigns every argument as given without checking type against the two constants; it is the
     * only factory that sets date.
     */
    public static ScanHistoryItem create(int type,
                                         String pi, String pins, String country,
                                         String title, String imageUrl, Integer imageWidth, Integer imageHeight,
                                         Float rating,
                                         String priceRange,
                                         Date date) {
        ScanHistoryItem item = new ScanHistoryItem();
        item.type = type;
        item.pi = pi;
        item.pins = pins;
        item.country = country;
        item.title = title;
        item.imageUrl = imageUrl;
        item.imageWidth = imageWidth;
        item.imageHeight = imageHeight;
        item.rating = rating;
        item.priceRange = priceRange;
        item.date = date;
        return item;
    }

    private ScanHistoryItem() {
    }

    /**
     * date is null unless the item came from create. The pattern comes from R.string.date_format
     * while the locale is fixed to Locale.GERMANY, and a new SimpleDateFormat per call avoids
     * sharing a formatter that is not thread-safe.
     */
    public String getDate(Resources res) {
        SimpleDateFormat formatter = new SimpleDateFormat(res.getString(R.string.date_format), Locale.GERMANY);
        return formatter.format(date);
    }
}
