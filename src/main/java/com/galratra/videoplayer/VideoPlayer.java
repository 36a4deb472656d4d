/*
 * Wraps one ExoPlayer bound to a PlayerView. The constructor builds the player, attaches it to the
 * view and registers a playback-stats listener, an analytics listener and an event listener. Each
 * batch of player events is forwarded to VideoPlayerEventEmitter as a VideoPlayerEvent, plus a
 * custom 256 event when playback starts or loops back to the beginning; broken-URL errors swap the
 * player view for the error view. Callers set a media item, then call preparePlayer and playVideo.
 * After releasePlayer the player field is null, the null checks turn playback calls into no-ops,
 * and getDuration returns 0.
 */
package com.galratra.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.PlaybackStatsListener;
import androidx.media3.ui.PlayerView;

public class VideoPlayer {

    /**
     * Banner placement values stored for VideoPlayerTrack, which reports blockNumber plus one as
     * pagenumber.
     */
    private int bannerPosition;

    private int blockNumber;

    private String bannerTitle;

    private ExoPlayer player;

    private PlayerView playerView;

    private View errorView;

    private MediaItem mediaItem;

    /**
     * readyToPlay and currentlyPaused are plain flags kept for callers; nothing in this class
     * updates them from player state.
     */
    private boolean readyToPlay = false;

    private boolean currentlyPaused = false;

    private PlaybackStatsListener playbackStatsListener;

    private AnalyticsListener analyticsListener;

    /**
     * Null until a caller assigns it; saveTotalVideoWatchTime accumulates nothing before then.
     */
    public VideoStats videoStats;

    /**
     * Volume remembered by mute for unmute to restore.
     */
    private float currentVolume;

    public VideoPlayer(Context context, PlayerView playerView, View errorView) {
        player = new ExoPlayer.Builder(context).build();
        this.playerView=playerView;
        this.errorView=errorView;
        setPlayer();
        setPlaybackStatsListener();
        setAnalyticsListener();
        setEventListener();
    }

    private void setAnalyticsListener() {
        analyticsListener=new AnalyticsListener() {
            @Override
            public void onPositionDiscontinuity(
                    @NonNull EventTime eventTime,
                    @NonNull Player.PositionInfo oldPosition,
                    @NonNull Player.PositionInfo newPosition,
                    int reason
            ) {
                // A jump from exactly the duration to 0, as when repeat wraps around, closes one
                // full play. Its watch time is added before the restart is announced.
                if(oldPosition.positionMs==player.getDuration() && newPosition.positionMs==0){
                    saveTotalVideoWatchTime();
                    notifyPlayingFromStart();
                }
            }

            @Override
            public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean isPlaying) {
                AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
                // Covers starts at position 0 that are not a discontinuity, such as the first play
                // after prepare.
                if(isPlaying && player.getCurrentPosition()==0){
                    notifyPlayingFromStart();
                }
            }

            @Override
            public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
                // Only the URL, network, HTTP and container failures listed in isVideoUrlBroken
                // hide the player; other errors leave both views as they are.
                if(isVideoUrlBroken(error)) {
                    playerView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        };
        player.removeAnalyticsListener(analyticsListener);
        player.addAnalyticsListener(analyticsListener);
    }

    /**
     * Public and static so other code can classify a PlaybackException the same way.
     * ERROR_CODE_IO_BAD_HTTP_STATUS returns true, while a code not listed here, such as a decoder
     * error, returns false.
     */
    public static boolean isVideoUrlBroken(@NonNull PlaybackException error) {
        switch (error.errorCode) {
            case PlaybackException.ERROR_CODE_REMOTE_ERROR:
            case PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK:
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
            case PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND:
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED:
                return true;
            default:
                return false;
        }
    }



    private void notifyPlayingFromStart() {
        // custom event code for "playing from start"
        VideoPlayerEventEmitter.INSTANCE.emit(new VideoPlayerEvent(this, 256));
    }

    private void setEventListener() {
        if (player == null) return;
        player.addListener(new Player.Listener() {
            @Override
            public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
                Player.Listener.super.onEvents(player, events);
                // Forwards only the first event flag of each batch, or -1 for an empty batch, so
                // listeners see one code per callback even when several events arrived together.
                VideoPlayerEventEmitter.INSTANCE.emit(new VideoPlayerEvent(VideoPlayer.this, events.size()>0 ? events.get(0) : -1));
            }
        });
    }

    private void setPlaybackStatsListener() {
        // Keeps no history and sets no per-session callback; in this class the stats are only read
        // on demand, in saveTotalVideoWatchTime.
        playbackStatsListener=new PlaybackStatsListener(false, null);
        player.removeAnalyticsListener(playbackStatsListener);
        player.addAnalyticsListener(playbackStatsListener);
    }

    public void setPlayer() {
        playerView.setPlayer(player);
    }

    /**
     * Only stores the item; it reaches the player when preparePlayer is called.
     */
    public void setMediaItem(Uri uri) {
        mediaItem = MediaItem.fromUri(uri);
    }

    public void playVideo() {
        if (player != null) {
            player.play();
        }
    }

    public void pauseVideo() {
        if (player != null) {
            player.pause();
        }
    }

    public void setRepeatMode(int repeatMode) {
        if (player != null) {
            player.setRepeatMode(repeatMode);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // The view is detached first so it no longer references the released player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public void saveTotalVideoWatchTime() {
        if (this.videoStats == null)
            return;
        if (playbackStatsListener.getPlaybackStats() != null) {
            // Adds mean play time minus mean rebuffer time. For example, 12000 ms played with 2000
            // ms of rebuffering adds 10000 ms to the running total.
            long watchedTime = playbackStatsListener.getPlaybackStats().getMeanPlayTimeMs() - playbackStatsListener.getPlaybackStats().getMeanRebufferTimeMs();
            long totalWatchTime = videoStats.getVideoTotalWatchTime();
            this.videoStats.setVideoTotalWatchTime(totalWatchTime + watchedTime);
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void preparePlayer() {
        if (player != null) {
            player.setMediaItem(mediaItem);
            player.prepare();
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void mute() {
        if (player != null) {
            // Saves the current volume before zeroing it, and also zeroes the shared
            // VideoPlayerUtils volume.
            currentVolume = player.getVolume();
            player.setVolume(0f);
            VideoPlayerUtils.INSTANCE.setVolume(0f);

        }
    }

    public void unmute() {
        if (player != null) {
            // A remembered volume of 0, as before any mute, falls back to the shared volume.
            // Muting at 0.6 and then unmuting restores 0.6 both here and in VideoPlayerUtils.
            currentVolume = currentVolume == 0f ? VideoPlayerUtils.INSTANCE.getVolume() : currentVolume;
            player.setVolume(currentVolume);
            VideoPlayerUtils.INSTANCE.setVolume(currentVolume);
        }
    }

    /**
     * The argument is passed to ExoPlayer as the target position in milliseconds.
     */
    public void seekTo(long duration) {
        if (player != null) {
            player.seekTo(duration);
        }
    }

    public boolean getCurrentlyPaused() {
        return currentlyPaused;
    }

    public void setCurrentlyPaused(boolean currentlyPaused) {
        this.currentlyPaused = currentlyPaused;
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public int getBlock() {
        return blockNumber;
    }

    public void setBlock(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public boolean isReadyToPlay() {
        return readyToPlay;
    }

    public void setReadyToPlay(boolean readyToPlay) {
        this.readyToPlay = readyToPlay;
    }

    public static class VideoStats{

        private long videoTotalWatchTime;
        private int numberOfTimesVideoShown;

        public long getVideoTotalWatchTime() {
            return videoTotalWatchTime;
        }

        public void setVideoTotalWatchTime(long videoTotalWatchTime) {
            this.videoTotalWatchTime = videoTotalWatchTime;
        }

        public int getNumberOfTimesVideoShown() {
            return numberOfTimesVideoShown;
        }

        public void setNumberOfTimesVideoShown(int numberOfTimesVideoShown) {
            this.numberOfTimesVideoShown = numberOfTimesVideoShown;
        }
    }
}
