/*
 * Dagger members injector that writes one VideoPlayerTrack from its provider into
 * FullScreenPlayer's field on each injectMembers call, so that field must stay non-private with
 * its name and type.
 */
package com.galratra;

import com.galratra.videoplayer.VideoPlayerTrack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenPlayer_MembersInjector implements MembersInjector<FullScreenPlayer> {
  private final Provider<VideoPlayerTrack> videoPlayerTrackProvider;

  public FullScreenPlayer_MembersInjector(Provider<VideoPlayerTrack> videoPlayerTrackProvider) {
    this.videoPlayerTrackProvider = videoPlayerTrackProvider;
  }

  @Override
  public void injectMembers(FullScreenPlayer instance) {
    injectVideoPlayerTrack(instance, videoPlayerTrackProvider.get());
  }

  public static void injectVideoPlayerTrack(FullScreenPlayer instance,
      VideoPlayerTrack videoPlayerTrack) {
    instance.videoPlayerTrack = videoPlayerTrack;
  }
}
