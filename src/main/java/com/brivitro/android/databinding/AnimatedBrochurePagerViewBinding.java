/*
 * Binds the animated_brochure_pager_view layout, a LinearLayout root containing one
 * SimpleDraweeView. inflate builds the tree and passes its root to bind, which looks up the image
 * by ID and returns a holder with the root and that image, or throws if the image is missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class AnimatedBrochurePagerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedBrochurePagerImage;

  private AnimatedBrochurePagerViewBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView animatedBrochurePagerImage) {
    this.rootView = rootView;
    this.animatedBrochurePagerImage = animatedBrochurePagerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedBrochurePagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedBrochurePagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the LinearLayout root because attachToRoot is false, and bind casts
    // that root, so returning parent instead would fail. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.animated_brochure_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedBrochurePagerViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at R.id.animated_brochure_pager_image, the only ID checked, and the
    // exception reports its resource name in package:type/entry form.
    missingId: {
      id = R.id.animated_brochure_pager_image;
      SimpleDraweeView animatedBrochurePagerImage = ViewBindings.findChildViewById(rootView, id);
      if (animatedBrochurePagerImage == null) {
        break missingId;
      }

      return new AnimatedBrochurePagerViewBinding((LinearLayout) rootView,
          animatedBrochurePagerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
