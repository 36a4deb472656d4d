/*
 * Binds the image_ad_view layout, a RelativeLayout root holding one AppCompatImageView. The
 * inflate overloads create the layout, optionally attach it by hand, and call bind. bind looks up
 * the image view and throws an exception naming its id if it is absent, so a built binding always
 * holds both views.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ImageAdViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Child image view found by id under the root. It is never null once construction succeeds.
   */
  @NonNull
  public final AppCompatImageView imageAdView;

  private ImageAdViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageAdView) {
    this.rootView = rootView;
    this.imageAdView = imageAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the RelativeLayout root rather than the parent; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.image_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAdViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is set before the lookup so that a break leaves it holding R.id.image_ad_view for the
    // error message.
    missingId: {
      id = R.id.image_ad_view;
      AppCompatImageView imageAdView = ViewBindings.findChildViewById(rootView, id);
      if (imageAdView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ImageAdViewBinding((RelativeLayout) rootView, imageAdView);
    }
    // Turns the id into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
