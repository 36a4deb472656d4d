/*
 * Injects GalraTraActivity's settings, database helper, runtime toggles, toggles and video
 * tracking object, one value per provider for each injectMembers call.
 */
package com.galratra;

import com.galratra.videoplayer.VideoPlayerTrack;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for GalraTraActivity. All five fields are written directly, so
 * each must stay non-private and keep its name and type. Adding an injected field means adding a
 * matching provider here.
 */
public final class GalraTraActivity_MembersInjector implements MembersInjector<GalraTraActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<RuntimeToggles> runtimeTogglesProvider;

  private final Provider<Toggles> togglesProvider;

  private final Provider<VideoPlayerTrack> videoPlayerTrackProvider;

  public GalraTraActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<RuntimeToggles> runtimeTogglesProvider, Provider<Toggles> togglesProvider,
      Provider<VideoPlayerTrack> videoPlayerTrackProvider) {
    this.settingsProvider = settingsProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.runtimeTogglesProvider = runtimeTogglesProvider;
    this.togglesProvider = togglesProvider;
    this.videoPlayerTrackProvider = videoPlayerTrackProvider;
  }

  @Override
  public void injectMembers(GalraTraActivity instance) {
    // Each provider is queried once per call, in this fixed order. Whether repeated calls hand out
    // the same objects depends on how the providers are scoped.
    injectSettings(instance, settingsProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectRuntimeToggles(instance, runtimeTogglesProvider.get());
    injectToggles(instance, togglesProvider.get());
    injectVideoPlayerTrack(instance, videoPlayerTrackProvider.get());
  }

  /**
   * These static setters let a single field be written without the providers; injectMembers routes
   * every field through them.
   */
  public static void injectSettings(GalraTraActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectDatabaseHelper(GalraTraActivity instance,
      DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectRuntimeToggles(GalraTraActivity instance,
      RuntimeToggles runtimeToggles) {
    instance.runtimeToggles = runtimeToggles;
  }

  public static void injectToggles(GalraTraActivity instance, Toggles toggles) {
    instance.toggles = toggles;
  }

  public static void injectVideoPlayerTrack(GalraTraActivity instance,
      VideoPlayerTrack videoPlayerTrack) {
    instance.videoPlayerTrack = videoPlayerTrack;
  }
}
