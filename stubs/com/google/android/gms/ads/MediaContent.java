/*
 * Stand-in for the Google Mobile Ads SDK's MediaContent (play-services-ads with nativead/admanager
 * is not served).
 */
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
