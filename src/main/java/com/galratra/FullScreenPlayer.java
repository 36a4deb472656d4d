/*
 * Plays one video full screen in a looping ExoPlayer, starting from the URL and seek position
 * passed as intent extras. Mute state is read from and written to the shared VideoPlayerUtils
 * flag. Play-from-start events are tracked through the VideoPlayer stored in
 * GalraTraActivity.players under the passed player position key. Watch time accumulates from
 * playback statistics at each loop restart and on exit, and leaving through the exit button or
 * back returns position, key and total watch time as an OK result.
 */
package com.galratra;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.PlaybackStats;
import androidx.media3.exoplayer.analytics.PlaybackStatsListener;
import androidx.media3.ui.PlayerView;

import com.galratra.videoplayer.VideoPlayer;
import com.galratra.videoplayer.VideoPlayerTrack;
import com.galratra.videoplayer.VideoPlayerUtils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class FullScreenPlayer extends AppCompatActivity {

    /**
     * These defaults apply when the matching extra is absent: an empty URL and position 0.
     */
    private String mediaUrl = "";
    private long position = 0;
    private String playerPosition = "";
    private long brochureId;
    private long companyId;
    private long videoWatchtime;
    private String categoryTitle;
    private PlayerView playerView;
    private PlaybackStatsListener playbackStatsListener;
    private AnalyticsListener analyticsListener;
    private ExoPlayer exoPlayer;
    private ImageButton play;
    private ImageButton mute;
    private ImageButton exitFullScreen;

    @Inject
    VideoPlayerTrack videoPlayerTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as AndroidInjection expects, so videoPlayerTrack
        // is set before anything below uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player);
        play = findViewById(R.id.offer_collection_video_banner_play);
        mute = findViewById(R.id.offer_collection_video_banner_mute);
        exitFullScreen = findViewById(R.id.offer_collection_video_banner_full_screen);
        exitFullScreen.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit));

        // Extras must be read before the two setup steps below, which use the IDs, URL, seek
        // position and key filled in here.
        if (getIntent() != null) {
            initializeComponents();
        }

        initializeVideoPlayerTrackProperties();

        playerView = findViewById(R.id.full_screen_player);
        // This runs after mute is bound, because initializePlayer sets the mute button's icon
        // through setPlayerVolume.
        initializePlayer();
        playerView.setPlayer(exoPlayer);
        exoPlayer.prepare();
        setListeners();
    }

    private void initializeComponents() {
        // bundle is null when there are no extras, but then every hasExtra check is false, so
        // bundle is never dereferenced.
        Bundle bundle = getIntent().getExtras();
        if (getIntent().hasExtra("seek_position")) {
            position = bundle.getLong("seek_position");
        }

        if (getIntent().hasExtra("media_url")) {
            mediaUrl = bundle.getString("media_url");
        }

        if (getIntent().hasExtra("player_position")) {
            playerPosition = bundle.getString("player_position");
        }

        if (getIntent().hasExtra("brochure_id")) {
            brochureId = bundle.getLong("brochure_id");
        }

        if (getIntent().hasExtra("company_id")) {
            companyId = bundle.getLong("company_id");
        }

        if (getIntent().hasExtra("category_title")) {
            categoryTitle = bundle.getString("category_title");
        }
    }

    private void initializePlayer() {
        exoPlayer = new ExoPlayer.Builder(this).build();
        // Loops the single item. Each wrap from the end back to 0 reaches onPositionDiscontinuity
        // below.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        MediaItem mediaItem = MediaItem.fromUri(mediaUrl);
        exoPlayer.setMediaItem(mediaItem);
        // The seek is issued before prepare, which onCreate calls after attaching the view.
        exoPlayer.seekTo(position);
        setPlayerVolume();
        setAnalyticListener();
        setPlaybackStatListener();
    }

    private void initializeVideoPlayerTrackProperties() {
        videoPlayerTrack.setCompanyId(companyId);
        videoPlayerTrack.setBrochureId(brochureId);
        videoPlayerTrack.setCategoryTitle(categoryTitle);
    }

    private void setAnalyticListener() {
        analyticsListener = new AnalyticsListener() {
            @Override
            public void onPositionDiscontinuity(@NonNull EventTime eventTime, @NonNull Player.PositionInfo oldPosition,
                                                @NonNull Player.PositionInfo newPosition, int reason) {
                // Counts only a jump from exactly the duration to 0, which is a loop restart; a
                // seek to any other point is ignored. Example: a 30000 ms video wrapping from
                // 30000 to 0 saves watch time and tracks a new play.
                if (oldPosition.positionMs == exoPlayer.getDuration() && newPosition.positionMs == 0) {
                    saveVideoWatchTime();
                    notifyPlayingFromStart();
                }
            }

            public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean isPlaying) {
                AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
                // Also tracks playback that starts at position 0, such as the first play after
                // launch with no seek position.
                if (isPlaying && exoPlayer.getCurrentPosition() == 0) {
                    notifyPlayingFromStart();
                }
            }
        };
        exoPlayer.removeAnalyticsListener(analyticsListener);
        exoPlayer.addAnalyticsListener(analyticsListener);
    }

    private void notifyPlayingFromStart() {
        // The static players map is keyed by the player position string from the extras. If there
        // is no entry, no event is sent.
        VideoPlayer videoPlayer = GalraTraActivity.players.get(playerPosition);
        if (videoPlayer == null) {
            return;
        }
        videoPlayerTrack.trackVideoBannerPlayEvent(videoPlayer);
    }

    public void saveVideoWatchTime() {
        if (playbackStatsListener == null) {
            return;
        }
        PlaybackStats playbackStats = playbackStatsListener.getPlaybackStats();
        // Adds mean play time minus mean rebuffer time to the running total. Example: 12000 ms
        // played with 500 ms of rebuffering adds 11500 ms.
        long watchTime = playbackStats.getMeanPlayTimeMs() - playbackStats.getMeanRebufferTimeMs();
        setVideoWatchtime(getVideoWatchtime() + watchTime);
    }

    private void setPlaybackStatListener() {
        // false means history is not kept, and null means no callback when a session ends.
        playbackStatsListener = new PlaybackStatsListener(false, null);
        exoPlayer.removeAnalyticsListener(playbackStatsListener);
        exoPlayer.addAnalyticsListener(playbackStatsListener);
    }

    private void setListeners() {
        // The result is set before finish, so the caller receives it.
        exitFullScreen.setOnClickListener(v -> {
            setResultOk();
            finish();
        });

        mute.setOnClickListener(v -> {
            // This reads the shared flag, so toggling here also changes the mute state that other
            // code reads from VideoPlayerUtils.
            if (VideoPlayerUtils.INSTANCE.isMuted()) {
                unmuteVideo();
            } else {
                muteVideo();
            }
        });

        play.setOnClickListener(v -> {
            // Play and pause also swap the button icon to the opposite action.
            if (exoPlayer.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        });
    }

    private void setResultOk() {
        // Watch time is saved first, so the returned total includes the latest statistics.
        // seek_position and player_position reuse the keys of the incoming extras.
        saveVideoWatchTime();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("seek_position", exoPlayer.getCurrentPosition());
        resultIntent.putExtra("player_position", playerPosition);
        resultIntent.putExtra("video_watchtime", getVideoWatchtime());
        setResult(RESULT_OK, resultIntent);
    }

    private void setPlayerVolume() {
        if (VideoPlayerUtils.INSTANCE.isMuted()) {
            muteVideo();
        } else {
            unmuteVideo();
        }
    }

    private void unmuteVideo() {
        // Volume 1 is full and 0 is silent. Each call also stores the state in the shared flag and
        // swaps the icon.
        exoPlayer.setVolume(1);
        VideoPlayerUtils.INSTANCE.setMuted(false);
        mute.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_unmute));
    }

    private void muteVideo() {
        exoPlayer.setVolume(0);
        VideoPlayerUtils.INSTANCE.setMuted(true);
        mute.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_mute));
    }

    private void playVideo() {
        play.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        exoPlayer.play();
    }

    private void pauseVideo() {
        play.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_play));
        exoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts on every resume, including the first one after onCreate.
        playVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        // The view is detached after release and both references are cleared, so nothing may touch
        // exoPlayer after destroy.
        exoPlayer.release();
        playerView.setPlayer(null);
        exoPlayer = null;
        playerView = null;
    }

    public long getVideoWatchtime() {
        return videoWatchtime;
    }

    public void setVideoWatchtime(long watchtime) {
        videoWatchtime = watchtime;
    }

    public void onBackPressed() {
        // Sets the result before the default back handling finishes the activity.
        setResultOk();
        super.onBackPressed();
    }
}
