/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (play-services-ads with nativead/admanager is
 * not served).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
