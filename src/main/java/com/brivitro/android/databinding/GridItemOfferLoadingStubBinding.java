/*
 * Wraps the CardView root of R.layout.grid_item_offer_loading_stub, which exposes no child views,
 * so bind needs no lookups and performs only a null check and a cast.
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

import java.util.Objects;

public final class GridItemOfferLoadingStubBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private GridItemOfferLoadingStubBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemOfferLoadingStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemOfferLoadingStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root through addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_offer_loading_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemOfferLoadingStubBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a non-null root of any type other than
    // CardView fails on the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new GridItemOfferLoadingStubBinding((CardView) rootView);
  }
}
