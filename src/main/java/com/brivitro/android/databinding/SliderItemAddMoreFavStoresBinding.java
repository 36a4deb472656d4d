/*
 * Binds the slider_item_add_more_fav_stores layout, a card holding a single plus ImageView.
 * inflate builds the card and hands it to bind. bind looks up the icon by id and then either
 * returns the binding or throws an exception naming the missing id.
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

public final class SliderItemAddMoreFavStoresBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icPlus;

  private SliderItemAddMoreFavStoresBinding(@NonNull CardView rootView,
      @NonNull ImageView icPlus) {
    this.rootView = rootView;
    this.icPlus = icPlus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemAddMoreFavStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemAddMoreFavStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the card. When requested, addView
    // attaches it afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.slider_item_add_more_fav_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemAddMoreFavStoresBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // ic_plus is the only child looked up, so it is the only id the exception below can name.
      id = R.id.ic_plus;
      ImageView icPlus = ViewBindings.findChildViewById(rootView, id);
      if (icPlus == null) {
        break missingId;
      }

      // The root is cast here, so the layout's root must be a CardView or a ClassCastException
      // follows.
      return new SliderItemAddMoreFavStoresBinding((CardView) rootView, icPlus);
    }
    // Reached only when the icon is absent. getResourceName turns the integer id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
