/*
 * Binds the activity_product_summary_gallery layout, whose root is itself a GalleryView with no
 * child views looked up. bind casts the given root and stores it twice, as the root and as the
 * gallery field, so both refer to the same object. inflate produces the tree and passes its root
 * to bind.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;
import com.brivitro.android.product_summary.GalleryView;

public final class ActivityProductSummaryGalleryBinding implements ViewBinding {
  @NonNull
  private final GalleryView rootView;

  @NonNull
  public final GalleryView gallery;

  private ActivityProductSummaryGalleryBinding(@NonNull GalleryView rootView,
      @NonNull GalleryView gallery) {
    this.rootView = rootView;
    this.gallery = gallery;
  }

  @Override
  @NonNull
  public GalleryView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductSummaryGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductSummaryGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_summary_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductSummaryGalleryBinding bind(@NonNull View rootView) {
    // There is no child to search for, so a null root is rejected here. A root that is not a
    // GalleryView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GalleryView gallery = (GalleryView) rootView;

    return new ActivityProductSummaryGalleryBinding((GalleryView) rootView, gallery);
  }
}
