/*
 * Binds an offer description text and a feature grid found under a caller-supplied parent. inflate
 * adds the layout's views directly into that parent and binds the parent, which then serves as the
 * root. The bind step fails and names the first id it cannot find.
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

public final class ProductDescriptionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final GridLayout offerFeatures;

  private ProductDescriptionViewBinding(@NonNull View rootView,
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
  public static ProductDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected first, because the layout is added straight into it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.product_description_view, parent);
    // Binds parent itself, so getRoot later returns the caller's view, not one created here.
    return bind(parent);
  }

  @NonNull
  public static ProductDescriptionViewBinding bind(@NonNull View rootView) {
    int id;
    // offer_description is looked up before offer_features, so if both are absent only
    // offer_description is reported.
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

      return new ProductDescriptionViewBinding(rootView, offerDescription, offerFeatures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
