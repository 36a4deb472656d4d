/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (play-services-ads with nativead/admanager is not
 * served).
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
