/*
 * Wraps the hint_no_offers layout, whose only bound view is its CardView root. It returns that
 * root from getRoot and also exposes it as hintNoOffers. The inflate overloads create the layout
 * and call bind, which checks for null and casts.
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

public final class HintNoOffersBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView as rootView.
   */
  @NonNull
  public final CardView hintNoOffers;

  private HintNoOffersBinding(@NonNull CardView rootView, @NonNull CardView hintNoOffers) {
    this.rootView = rootView;
    this.hintNoOffers = hintNoOffers;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HintNoOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintNoOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the card root itself; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.hint_no_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintNoOffersBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the named view. The cast throws ClassCastException if the layout root is not a
    // CardView.
    CardView hintNoOffers = (CardView) rootView;

    return new HintNoOffersBinding((CardView) rootView, hintNoOffers);
  }
}
