/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (play-services-ads with nativead/admanager is
 * not served).
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + " (" + message + ")";
    }
}
