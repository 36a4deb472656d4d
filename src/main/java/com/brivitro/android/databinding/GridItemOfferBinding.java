/*
 * Binds R.layout.grid_item_offer, whose root is a CardView, to a CheckBox, a FrameLayout selection
 * layer and a nested ItemOfferContentBinding. bind looks up the three children in order and turns
 * the view found for offer_content_view into its own binding before the last lookup, so the public
 * field holds that nested binding rather than the bare view. A missing child ends bind with a
 * NullPointerException naming it.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class GridItemOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ItemOfferContentBinding offerContentView;

  @NonNull
  public final FrameLayout selectionLayer;

  private GridItemOfferBinding(@NonNull CardView rootView, @NonNull CheckBox checkbox,
      @NonNull ItemOfferContentBinding offerContentView, @NonNull FrameLayout selectionLayer) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.offerContentView = offerContentView;
    this.selectionLayer = selectionLayer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.offer_content_view;
      // It is only handed to ItemOfferContentBinding.bind, so no narrower type is needed here.
      View offerContentView = ViewBindings.findChildViewById(rootView, id);
      if (offerContentView == null) {
        break missingId;
      }
      // Runs before selection_layer is checked, so the nested binding is built even when bind goes
      // on to fail at that later lookup.
      ItemOfferContentBinding binding_offerContentView = ItemOfferContentBinding.bind(offerContentView);

      id = R.id.selection_layer;
      FrameLayout selectionLayer = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayer == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if the layout root is of another type.
      return new GridItemOfferBinding((CardView) rootView, checkbox, binding_offerContentView,
          selectionLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
