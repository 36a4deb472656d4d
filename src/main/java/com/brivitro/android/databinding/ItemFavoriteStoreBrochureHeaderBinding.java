/*
 * Wraps the item_favorite_store_brochure_header layout, a RelativeLayout with no children
 * referenced by ID, so the binding holds only the root. inflate builds the tree and passes it to
 * bind, which null-checks and casts the root it is given.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ItemFavoriteStoreBrochureHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemFavoriteStoreBrochureHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteStoreBrochureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the header detached with no parent layout params, so the caller must add getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteStoreBrochureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the RelativeLayout itself, then attaches it through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite_store_brochure_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteStoreBrochureHeaderBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, so this check is what stops a null root from
    // producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than RelativeLayout throws a ClassCastException here.
    return new ItemFavoriteStoreBrochureHeaderBinding((RelativeLayout) rootView);
  }
}
