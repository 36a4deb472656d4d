/*
 * Holds typed references to a native video ad layout whose root is a NativeAdView: the media view,
 * plus a nested button binding for the call to action. The inflate overloads inflate the layout
 * unattached, add it to the parent only when asked, and then call bind. bind resolves each child
 * by id and throws with the resource name of the first one that is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.brivitro.android.R;
import com.sybelix.databinding.TileoutButtonBinding;

public final class VideoAdViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * The call-to-action child is wrapped in its own binding, so its inner views are reached through
   * this field rather than looked up here.
   */
  @NonNull
  public final TileoutButtonBinding videoAdCallToAction;

  @NonNull
  public final MediaView videoAdMedia;

  private VideoAdViewBinding(@NonNull NativeAdView rootView,
      @NonNull TileoutButtonBinding videoAdCallToAction, @NonNull MediaView videoAdMedia) {
    this.rootView = rootView;
    this.videoAdCallToAction = videoAdCallToAction;
    this.videoAdMedia = videoAdMedia;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAdViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.video_ad_call_to_action;
      View videoAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (videoAdCallToAction == null) {
        break missingId;
      }
      // The nested bind runs on the found child before the media view is looked up, so any
      // exception it raises comes before a missing media view would be reported.
      TileoutButtonBinding binding_videoAdCallToAction = TileoutButtonBinding.bind(videoAdCallToAction);

      id = R.id.video_ad_media;
      MediaView videoAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (videoAdMedia == null) {
        break missingId;
      }

      // The cast requires the inflated or passed root view to be a NativeAdView.
      return new VideoAdViewBinding((NativeAdView) rootView, binding_videoAdCallToAction,
          videoAdMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
