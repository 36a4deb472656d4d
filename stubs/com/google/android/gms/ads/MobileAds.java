/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads with nativead/admanager is
 * not served): there is nothing to initialize and no debug menu.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void openDebugMenu(Context context, String adUnitId) {
    }
}
