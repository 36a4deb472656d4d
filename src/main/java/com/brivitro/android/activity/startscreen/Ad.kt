/*
 * Pairs an optional video ad and image ad, destroying whichever exists.
 */
package com.brivitro.android.activity.startscreen

open class Ad (
    val videoAd: VideoAd? = null,
    val imageAd: ImageAd? = null,
) {

    fun destroy() {
      videoAd?.destroy()
      imageAd?.destroy()
    }

}
