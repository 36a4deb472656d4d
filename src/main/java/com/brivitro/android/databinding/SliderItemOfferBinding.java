/*
 * Wraps the root CardView of the slider_item_offer layout and exposes no child fields. inflate
 * inflates the layout, optionally attaches it, and passes it to bind, which checks for null and
 * casts the root.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

/**
 * A view binding class for the {@code slider_item_offer.xml} layout.
 */
public final class SliderItemOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private SliderItemOfferBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params. The return value stays as the inflated
    // card, and attachment happens afterwards.
    View root = inflater.inflate(R.layout.slider_item_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemOfferBinding bind(@NonNull View rootView) {
    // A null argument fails here with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CardView throws ClassCastException at this cast.
    return new SliderItemOfferBinding((CardView) rootView);
  }
}
