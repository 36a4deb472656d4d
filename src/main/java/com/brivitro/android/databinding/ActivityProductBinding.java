/*
 * Binds the activity_product layout: a FrameLayout root with a ProductDescriptionView, a
 * NestedScrollView description container, a ProductView and a RelatedOffersView. The inflate
 * overloads create the tree and hand its root to bind. bind resolves the four children by id in a
 * fixed order and, if any is absent, throws naming the first missing id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.product.ProductDescriptionView;
import com.brivitro.android.product.ProductView;
import com.brivitro.android.product.RelatedOffersView;

public final class ActivityProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProductDescriptionView description;

  @NonNull
  public final NestedScrollView descriptionContainer;

  @NonNull
  public final ProductView productView;

  @NonNull
  public final RelatedOffersView relatedOffersView;

  private ActivityProductBinding(@NonNull FrameLayout rootView,
      @NonNull ProductDescriptionView description,
      @NonNull NestedScrollView descriptionContainer, @NonNull ProductView productView,
      @NonNull RelatedOffersView relatedOffersView) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.productView = productView;
    this.relatedOffersView = relatedOffersView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, because the add
    // is done directly on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id holds the lookup in progress. For example, a missing product_view leaves id at
    // product_view, and related_offers_view is never checked.
    missingId: {
      id = R.id.description;
      // findChildViewById returns the type of the assignment target. A view of another class under
      // this id therefore throws ClassCastException here rather than giving null.
      ProductDescriptionView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      NestedScrollView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.product_view;
      ProductView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.related_offers_view;
      RelatedOffersView relatedOffersView = ViewBindings.findChildViewById(rootView, id);
      if (relatedOffersView == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ActivityProductBinding((FrameLayout) rootView, description, descriptionContainer,
          productView, relatedOffersView);
    }
    // The message names the first missing view by resource name, such as description_container,
    // instead of by its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
