/*
 * Callback that receives the map key of a video player when that video is paused.
 */
package com.galratra.videoplayer

interface VideoPlayerListener {
    fun onVideoPaused(position: String)
}
