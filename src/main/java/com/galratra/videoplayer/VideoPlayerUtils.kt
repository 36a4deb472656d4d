package com.galratra.videoplayer

import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.galratra.BlocksAdapter
import com.galratra.ModulesAdapter
import com.sybelix.entity.Brochure
import timber.log.Timber

object VideoPlayerUtils {
    //Todo Volume can be handled using this variable
    var volume : Float = 0f
    var isMuted = true

    fun pauseCurrentlyPlayingVideo(videoPlayerMap: Map<String, VideoPlayer>?, videoPlayerListener: VideoPlayerListener?) {
        if (videoPlayerMap.isNullOrEmpty()) {
            return
        } else {
            for ((position, videoPlayer) in videoPlayerMap) {
                // Loading and buffering players count as playing, and every matching entry in the
                // map is paused, not just the first.
                if (videoPlayer?.player?.isPlaying == true || videoPlayer?.player?.isLoading == true || videoPlayer?.player?.playbackState == Player.STATE_BUFFERING) {
                    pause(position, videoPlayerMap, videoPlayerListener)
                }
            }
        }
    }

    private fun pause(position: String, videoPlayerMap: Map<String, VideoPlayer>, videoPlayerListener: VideoPlayerListener?) {
        val prevVideoPlayer = videoPlayerMap[position]
        if (prevVideoPlayer != null) {
            // readyToPlay is cleared before the pause, and currentlyPaused is set only after the
            // listener has been told.
            prevVideoPlayer.isReadyToPlay = false
            prevVideoPlayer.pauseVideo()
            videoPlayerListener?.onVideoPaused(position)
            prevVideoPlayer.currentlyPaused = true
        }
    }

    /**
     * pauses the currently playing video when its block is not visible,
     * or when no visible module of its block is the playing video banner.
     * */
    fun checkForPlayingVideoOutOfViewPortBlockAdapter(videoPlayerEvent: VideoPlayerEvent, rvBlocks: RecyclerView, videoPlayerMap: Map<String, VideoPlayer>?, videoPlayerListener: VideoPlayerListener?) {
        val currentlyPlayingVideoVideoPlayer = videoPlayerEvent.data
        val player = currentlyPlayingVideoVideoPlayer.player ?: return

        // A player that is not playing needs no viewport check.
        if (!player.isPlaying) return

        var shouldPause = true
        // Only attached children are scanned, so a block counts as in view only while its view
        // holder is laid out.
        for (i in 0 until rvBlocks.childCount) {
            val viewHolder = rvBlocks.getChildViewHolder(rvBlocks.getChildAt(i))

            if (viewHolder is BlocksAdapter.BlockViewHolder) {
                //when playing video is out of view of current coming view holder.
                if (videoPlayerEvent.data.block != viewHolder.blockNumber) {
                    Timber.d("videoplayer-ui event.data.block${videoPlayerEvent.data.block}" + "viewHolder.blockNumber${viewHolder.blockNumber}")
                    continue
                } else {
                    Timber.d("videoplayer-ui event.data.block${videoPlayerEvent.data.block}" + "viewHolder.blockNumber${viewHolder.blockNumber}")
                    val rvModules: RecyclerView = viewHolder.modules
                    checkForPlayingVideoOutOfViewportModule(rvModules, videoPlayerEvent.data, viewHolder.blockNumber, videoPlayerMap)
                    // Once the playing video's block is found, the module check decides whether to
                    // pause.
                    shouldPause = false
                }
            }
        }
        if (shouldPause) {
            Timber.d("videoplayer-ui pausing because playing video block is out of viewport.")
            pauseCurrentlyPlayingVideo(videoPlayerMap, videoPlayerListener)
        }
    }

    /**
     * finds only the currently playing video
     * @return false if currently playing video is out of viewport, true if currently playing video is in viewport.
     * */
    private fun checkForPlayingVideoOutOfViewportModule(rvModules: RecyclerView, currentlyPlayingVideo: VideoPlayer, currentlyPlayingVideoBlock: Int, videoPlayerMap: Map<String, VideoPlayer>?, videoPlayerListener: VideoPlayerListener? = null): Boolean {

        val adapter = rvModules.adapter
        //we are only looping through the visible children to find the currently playing video module.
        var visible = false
        for (i in 0 until rvModules.childCount) {
            if (adapter is ModulesAdapter) {
                //the module counts as the playing video when it is a video banner module
                //with the same banner position and the same block.
                if (adapter.modules[i].layoutModule is Brochure.Layout.Page.InBrochureVideoBannerModule) {
                    if (adapter.modules[i].bannerPosition == currentlyPlayingVideo.bannerPosition) {
                        if (currentlyPlayingVideoBlock == currentlyPlayingVideo.block) {
                            visible = true
                            break
                        }
                    }
                }
            }
        }
        // This pauses every playing or loading player in the map, not only the one checked.
        if (!visible) {
            Timber.d("videoplayer-ui pausing because no any visible child is a video banner")
            // The caller passes no listener here, so pauses from this path never reach
            // onVideoPaused.
            pauseCurrentlyPlayingVideo(videoPlayerMap, videoPlayerListener)
        }
        //visible = true, means we don't want to pause the video as the video is in visible screen area.
        //visible = false means we want to pause the video as the the video is in invisible screen area.
        return visible
    }

    /**
     * Joins block and position with "$", e.g. block 2 and position 5 give "2$5".
     */
    fun getVideoPosition(block: Int, position: Int) = block.toString() + "$" + position
}
