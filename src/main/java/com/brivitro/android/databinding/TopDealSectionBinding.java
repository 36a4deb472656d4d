/*
 * Binds the section layout, a LinearLayout root with one required FrameLayout child, to typed
 * fields. The inflate overloads inflate without attaching, optionally add the root to a parent,
 * then call bind. bind finds the child and wraps both views, or throws a NullPointerException that
 * names the missing ID.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class TopDealSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout favStoresOffers;

  private TopDealSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout favStoresOffers) {
    this.rootView = rootView;
    this.favStoresOffers = favStoresOffers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDealSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDealSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the addView below, which runs only for attachToParent true
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.top_deal_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDealSectionBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup; on null the break exits with id still set to fav_stores_offers for the
    // message.
    missingId: {
      id = R.id.fav_stores_offers;
      FrameLayout favStoresOffers = ViewBindings.findChildViewById(rootView, id);
      if (favStoresOffers == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. Another root type throws ClassCastException rather
      // than the missing-ID exception.
      return new TopDealSectionBinding((LinearLayout) rootView, favStoresOffers);
    }
    // Only reached when the child was missing; the resource name makes the error name the ID
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
