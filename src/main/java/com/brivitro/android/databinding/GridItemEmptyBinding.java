/*
 * Wraps the root of R.layout.grid_item_empty, which exposes no child views, so bind only checks
 * for null and keeps the root as a plain View with no cast.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

import java.util.Objects;

public final class GridItemEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GridItemEmptyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by addView only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemEmptyBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" here instead of
    // producing a binding whose getRoot returns null.
    Objects.requireNonNull(rootView, "rootView");

    return new GridItemEmptyBinding(rootView);
  }
}
