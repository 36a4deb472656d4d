/*
 * Holds one product offer as parsed from JSON and passes it between components as a Parcelable.
 * The private Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * The getters return the parsed values unchanged, except for the brand list and the price, which
 * are turned into display text.
 */
package com.sybelix.entity;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.R;
import com.sybelix.misc.ParcelHelper;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.LocaleUtils;

import java.util.Date;
import java.util.List;

/**
 * A single product offer, parsed from offers with "resource":"product".
 */
@JsonObject
public class Product extends Offer {

    /**
     * Rebuilds products from a Parcel through the private constructor, as the Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @JsonField
    long id;

    @JsonField
    String title;

    @JsonField
    String description;

    @JsonField
    String url;

    @JsonField
    List<Image> images;

    @JsonField
    Image logo;

    @JsonField
    List<String> brands;

    @JsonField
    String manufacturerNumber;

    @JsonField
    String ean;

    @JsonField
    String size;

    @JsonField
    String color;

    @JsonField
    String amount;

    @JsonField
    String shipping;

    @JsonField
    Float price;

    @JsonField
    Float manufacturerPrice;

    @JsonField
    Integer specialPricePercent;

    @JsonField
    String variety;

    @JsonField
    AdditionalProperties additionalProperties;

    @JsonField
    Company company;

    @JsonField
    Store store;

    @JsonField
    Date validFrom;

    @JsonField
    Date validTo;

    @JsonField
    Float performance;

    @JsonField
    List<String> trackingBugs;

    /**
     * LoganSquare's generated mapper creates instances through this constructor and fills the
     * package-private fields directly.
     */
    public Product() {
    }

    /**
     * Each read must match writeToParcel in position and kind. A field added, removed or moved in
     * only one of the two shifts every later read and corrupts the rest of the object.
     */
    private Product(Parcel in) {
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        url = in.readString();
        // Must stay paired with dest.writeTypedList(images) in writeToParcel.
        images = ParcelHelper.readTypedList(in, Image.CREATOR);
        logo = in.readParcelable(Image.class.getClassLoader());
        brands = ParcelHelper.readStringList(in);
        manufacturerNumber = in.readString();
        ean = in.readString();
        size = in.readString();
        color = in.readString();
        amount = in.readString();
        shipping = in.readString();
        price = ParcelHelper.readFloat(in);
        manufacturerPrice = ParcelHelper.readFloat(in);
        // readValue matches writeValue, which tags the value's type and so carries null through as
        // null rather than 0.
        specialPricePercent = (Integer) in.readValue(Integer.class.getClassLoader());
        variety = in.readString();
        // Nested parcelables are read with their own class loaders and must have been written with
        // writeParcelable in the same slot.
        additionalProperties = in.readParcelable(AdditionalProperties.class.getClassLoader());
        company = in.readParcelable(Company.class.getClassLoader());
        store = in.readParcelable(Store.class.getClassLoader());
        validFrom = ParcelHelper.readDate(in);
        validTo = ParcelHelper.readDate(in);
        performance = ParcelHelper.readFloat(in);
        trackingBugs = ParcelHelper.readStringList(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeTypedList(images);
        dest.writeParcelable(logo, flags);
        ParcelHelper.writeStringList(dest, brands);
        dest.writeString(manufacturerNumber);
        dest.writeString(ean);
        dest.writeString(size);
        dest.writeString(color);
        dest.writeString(amount);
        dest.writeString(shipping);
        ParcelHelper.writeFloat(dest, price);
        ParcelHelper.writeFloat(dest, manufacturerPrice);
        dest.writeValue(specialPricePercent);
        dest.writeString(variety);
        dest.writeParcelable(additionalProperties, flags);
        dest.writeParcelable(company, flags);
        dest.writeParcelable(store, flags);
        ParcelHelper.writeDate(dest, validFrom);
        ParcelHelper.writeDate(dest, validTo);
        ParcelHelper.writeFloat(dest, performance);
        ParcelHelper.writeStringList(dest, trackingBugs);
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        // Tracking identifies a product by the kind "product" together with its id.
        return new Tracking.TrackingObject("product", id);
    }

    @Override
    public List<String> getTrackingBugs() {
        return trackingBugs;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * Lets callers replace the parsed id, which also changes any tracking object built afterwards.
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public List<Image> getImages() {
        return images;
    }

    @Override
    public Image getLogo() {
        return logo;
    }

    public String getBrandsConcat() {
        // Joins the brands with a comma and a space, e.g. ["Acme", "Bolt"] gives "Acme, Bolt". No
        // list gives null, and an empty list gives an empty string.
        return brands == null ? null : TextUtils.join(", ", brands);
    }

    public String getManufacturerNumber() {
        return manufacturerNumber;
    }

    public String getEan() {
        return ean;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getAmount() {
        return amount;
    }

    public String getShipping() {
        return shipping;
    }

    public Float getPrice() {
        return price;
    }

    public Float getManufacturerPrice() {
        return manufacturerPrice;
    }

    public Integer getSpecialPricePercent() {
        return specialPricePercent;
    }

    /**
     * Returns null when there is no price. Otherwise it formats the price through the price_format
     * string resource in the locale from LocaleUtils.getPriceLocale, so the number's separators
     * follow that locale.
     */
    public CharSequence getPriceFormatted(Resources resources) {
        if (price == null) {
            return null;
        }
        return CommonUtils.getStringInLocale(resources, LocaleUtils.getPriceLocale(), R.string.price_format, price);
    }

    public String getVariety() {
        return variety;
    }

    public AdditionalProperties getAdditionalProperties() {
        return additionalProperties;
    }

    @Override
    public Company getCompany() {
        return company;
    }

    /**
     * Replaces the parsed company; the hidden-company filter in ApiUtils reads it back through
     * getCompany.
     */
    @Override
    public void setCompany(Company company) {
        this.company = company;
    }

    @Override
    public Store getStore() {
        return store;
    }

    @Override
    public Date getValidFrom() {
        return validFrom;
    }

    @Override
    public Date getValidTo() {
        return validTo;
    }

    @Override
    public Float getPerformance() {
        return performance;
    }
}
