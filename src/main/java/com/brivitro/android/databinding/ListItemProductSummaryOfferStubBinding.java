/*
 * Binds the list_item_product_summary_offer_stub layout, whose CardView root has no looked-up
 * children, so the binding offers only getRoot. Both inflate overloads go through bind, which
 * rejects null and casts to CardView.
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

public final class ListItemProductSummaryOfferStubBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private ListItemProductSummaryOfferStubBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductSummaryOfferStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductSummaryOfferStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; addView below attaches only when asked.
    View root = inflater.inflate(R.layout.list_item_product_summary_offer_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductSummaryOfferStubBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a CardView throws ClassCastException here.
    return new ListItemProductSummaryOfferStubBinding((CardView) rootView);
  }
}
