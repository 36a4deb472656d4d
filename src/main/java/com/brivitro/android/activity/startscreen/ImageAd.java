package com.brivitro.android.activity.startscreen;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.sybelix.misc.Preconditions;

/**
 * Class that represents image asset of a Google Ad Manager ad.
 */
public class ImageAd {
    /**
     * These keys must match the asset names defined in the custom native ad format. A mismatch
     * makes the getters return null.
     */
    private static final String AD_FIELD_CLICK_URL = "URL";
    private static final String AD_FIELD_IMAGE = "IMAGE";

    private final NativeCustomFormatAd adSource;

    /**
     * Creates a new image ad.
     * @param adSource A source {@link NativeCustomFormatAd} object. Must not be null.
     */
    ImageAd(NativeCustomFormatAd adSource) {
        this.adSource = Preconditions.checkNotNull(adSource);
    }

    /**
     * Returns an image {@link Drawable}.
     */
    Drawable getAdImage() {
        NativeAd.Image adImage = adSource.getImage(AD_FIELD_IMAGE);
        // Returns null when the ad has no image asset under this name.
        return adImage != null ? adImage.getDrawable() : null;
    }

    /**
     * Returns a click {@link Uri} related to this ad.
     */
    Uri getAdClickUri() {
        CharSequence adClickUrl = adSource.getText(AD_FIELD_CLICK_URL);
        // Returns null when the URL asset is missing. Uri.parse does not validate, so malformed
        // text still produces a Uri.
        return adClickUrl != null ? Uri.parse(adClickUrl.toString()) : null;
    }

    /**
     * Records an impression of this ad.
     */
    void recordImpression() {
        adSource.recordImpression();
    }

    /**
     * Performs a click on the ad's image asset.
     */
    void performClick() {
        // Reports the click against the image asset, using the same key as getAdImage().
        adSource.performClick(AD_FIELD_IMAGE);
    }

    public void destroy() {
        if (adSource == null) return;

        adSource.destroy();
    }
}
