/*
 * Binds the grid_stub_offers layout, whose only named view is its LinearLayout root. It exposes
 * that root both through getRoot and as the public gridStubOffers field. The inflate overloads
 * create the layout and then call bind, which only checks for null and casts.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class GridStubOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout gridStubOffers;

  private GridStubOffersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gridStubOffers) {
    this.rootView = rootView;
    this.gridStubOffers = gridStubOffers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridStubOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridStubOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's root rather than the parent; a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.grid_stub_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridStubOffersBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the named view. The cast throws ClassCastException if the layout root is not a
    // LinearLayout.
    LinearLayout gridStubOffers = (LinearLayout) rootView;

    return new GridStubOffersBinding((LinearLayout) rootView, gridStubOffers);
  }
}
