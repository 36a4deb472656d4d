/*
 * Holds the root of the slider_item_empty layout as a plain View, with no child fields. inflate
 * builds the view and hands it to bind, which rejects null and wraps the view without casting.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

/**
 * A view binding class for the {@code slider_item_empty.xml} layout.
 */
public final class SliderItemEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SliderItemEmptyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-based layout params while keeping the
    // return value as the inflated view.
    View root = inflater.inflate(R.layout.slider_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemEmptyBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is stored as a View, so it is accepted whatever its concrete type.
    return new SliderItemEmptyBinding(rootView);
  }
}
