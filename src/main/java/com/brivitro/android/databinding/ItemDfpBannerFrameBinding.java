/*
 * Wraps the item_dfp_banner_frame layout, a FrameLayout with no child views referenced by ID, so
 * the binding holds only the root. inflate builds the tree and passes it to bind, which wraps the
 * root it is given.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ItemDfpBannerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDfpBannerFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDfpBannerFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDfpBannerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so bind receives the FrameLayout itself, and attaches explicitly
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dfp_banner_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDfpBannerFrameBinding bind(@NonNull View rootView) {
    // With no ID lookups here, nothing else would touch rootView. Without this check, a null root
    // would pass the cast below and produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than FrameLayout throws a ClassCastException here.
    return new ItemDfpBannerFrameBinding((FrameLayout) rootView);
  }
}
