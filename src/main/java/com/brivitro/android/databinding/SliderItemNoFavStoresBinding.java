/*
 * Binds the slider_item_no_fav_stores layout, a card holding a divider view and a heart ImageView.
 * inflate inflates the card and passes it to bind. bind looks up the divider and then the icon by
 * id, and either builds the binding or throws an exception naming the first id it could not find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class SliderItemNoFavStoresBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Kept as a plain View, so any view type with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icHeart;

  private SliderItemNoFavStoresBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView icHeart) {
    this.rootView = rootView;
    this.divider = divider;
    this.icHeart = icHeart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemNoFavStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemNoFavStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_item_no_fav_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemNoFavStoresBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookup order is divider and then ic_heart. If both are absent, only divider is reported,
    // because the first break ends the search.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_heart;
      ImageView icHeart = ViewBindings.findChildViewById(rootView, id);
      if (icHeart == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout's root must be a card.
      return new SliderItemNoFavStoresBinding((CardView) rootView, divider, icHeart);
    }
    // getResourceName converts the id left from the failed lookup into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
