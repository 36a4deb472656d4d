/*
 * Wraps a native ad so that its video, if it has one, plays in a loop: construction registers a
 * callback that restarts playback whenever the video ends. play and pause go to the ad's video
 * controller and do nothing when the ad has no media content, while destroy releases the ad
 * itself.
 */
package com.brivitro.android.activity.startscreen

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd

open class VideoAd(val nativeAd: NativeAd) {
    init {
        setVideoLifecycleCallbacks()
    }

    private fun setVideoLifecycleCallbacks() {
        // Ads without media content get no lifecycle callback.
        getMediaContent()?.let {
            it.videoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()

                    // Loop the video by restarting it when it ends
                    it.videoController.play()
                }
            })
        }
    }

    fun getMediaContent(): MediaContent? {
        return nativeAd.mediaContent
    }

    fun destroy() {
        nativeAd.destroy()
    }

    fun play() {
        nativeAd.mediaContent?.videoController?.play()
    }

    fun pause() {
        nativeAd.mediaContent?.videoController?.pause()
    }
}
