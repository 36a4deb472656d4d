/*
 * Wraps the dim overlay layout, whose root view is itself the only bound view, so dimOverlay and
 * getRoot return the same object. The inflate overloads create the layout and pass its root to
 * bind, which does no child lookups.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitro.android.R;

public final class DimOverlayBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dimOverlay;

  private DimOverlayBinding(@NonNull View rootView, @NonNull View dimOverlay) {
    this.rootView = rootView;
    this.dimOverlay = dimOverlay;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DimOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DimOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dim_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DimOverlayBinding bind(@NonNull View rootView) {
    // bind has no child lookup that could fail, so it checks rootView for null explicitly; a null
    // root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View dimOverlay = (View) rootView;

    return new DimOverlayBinding(rootView, dimOverlay);
  }
}
