/*
 * Stand-in for the Google Mobile Ads SDK's VideoController (play-services-ads with
 * nativead/admanager is not served).
 */
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract void play();

    public abstract void pause();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
