/*
 * Describes one favorite: an id, a store id, a brochure page, a resource tag that defaults to
 * favorite, and a coordinate pair kept as text. Setters format coordinates to four decimals and
 * getters parse the text back, so coordinates set in code are stored rounded.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Locale;

@JsonObject
public final class Favorite {
    /**
     * Four decimal places; for example, 52.520008 is stored as 52.5200.
     */
    private static final String FORMAT_GEO = "%.4f";

    @JsonField(name = "brochure_page")
    Integer mBrochurePage;

    @JsonField(name = "id")
    String mId;

    @JsonField(name = "storeId")
    Long mStoreId;

    @JsonField(name = "latitude")
    String mLatitude;

    @JsonField(name = "longitude")
    String mLongitude;

    @JsonField
    String resource = "favorite";

    public Favorite() {
    }

    public String getId() {
        return mId;
    }

    public Long getStoreId() {
        return mStoreId;
    }

    public void setStoreId(Long storeId) {
        mStoreId = storeId;
    }

    public Integer getBrochurePage() {
        return mBrochurePage;
    }

    public void setBrochurePage(Integer brochurePage) {
        mBrochurePage = brochurePage;
    }

    /**
     * mLatitude must be set first; parsing a null string throws NullPointerException.
     */
    public double getLatitude() {
        return Double.parseDouble(mLatitude);
    }

    public void setLatitude(double latitude) {
        // Locale.ENGLISH keeps a dot as the decimal separator, so the text stays readable by
        // Double.parseDouble whatever the device locale.
        mLatitude = String.format(Locale.ENGLISH, FORMAT_GEO, latitude);
    }

    public double getLongitude() {
        return Double.parseDouble(mLongitude);
    }

    public void setLongitude(double longitude) {
        mLongitude = String.format(Locale.ENGLISH, FORMAT_GEO, longitude);
    }
}
