/*
 * Binds the offer description text and feature grid of the product_description_view_small layout,
 * using the same two ids as the product_description_view binding. inflate attaches that layout's
 * views to a caller's parent and binds the parent, which becomes the root. A missing id aborts
 * binding.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

import java.util.Objects;

public final class ProductDescriptionViewSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final GridLayout offerFeatures;

  private ProductDescriptionViewSmallBinding(@NonNull View rootView,
      @NonNull TextView offerDescription, @NonNull GridLayout offerFeatures) {
    this.rootView = rootView;
    this.offerDescription = offerDescription;
    this.offerFeatures = offerFeatures;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDescriptionViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the two-argument inflate attaches the layout's views
    // to it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.product_description_view_small, parent);
    // The parent is both the view searched and the one kept as root.
    return bind(parent);
  }

  @NonNull
  public static ProductDescriptionViewSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.offer_description;
      TextView offerDescription = ViewBindings.findChildViewById(rootView, id);
      if (offerDescription == null) {
        break missingId;
      }

      id = R.id.offer_features;
      GridLayout offerFeatures = ViewBindings.findChildViewById(rootView, id);
      if (offerFeatures == null) {
        break missingId;
      }

      // Both lookups have succeeded. The root is kept as a plain View with no cast, so no root
      // type check can fail.
      return new ProductDescriptionViewSmallBinding(rootView, offerDescription, offerFeatures);
    }
    // Example: without offer_features, id still holds R.id.offer_features and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
