/*
 * Holds the root of the single_offer_slider_item_placeholder layout and exposes no child fields,
 * so callers can reach only the root view. inflate builds the view and passes it to bind, which
 * rejects null and otherwise wraps the view unchanged.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class SingleOfferSliderItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SingleOfferSliderItemPlaceholderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleOfferSliderItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleOfferSliderItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_offer_slider_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleOfferSliderItemPlaceholderBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException that names rootView,
    // instead of producing a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so a root of any View type is accepted here.
    return new SingleOfferSliderItemPlaceholderBinding(rootView);
  }
}
