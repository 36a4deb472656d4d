/*
 * Binds a product stack view, a related-offers view and a NestedScrollView, each found under a
 * caller-supplied parent. inflate adds the product_stack_view layout directly into that parent and
 * then binds the parent, which is kept as the root. A missing id stops binding with that id's
 * resource name.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.product.RelatedOffersView;
import com.brivitro.android.product_stack.StackProductView;

import java.util.Objects;

public final class ProductStackViewBinding implements ViewBinding {
  /**
   * Held as a plain View, so any parent passed to inflate or bind is accepted as root without a
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StackProductView productStackView;

  @NonNull
  public final RelatedOffersView relatedOffersView;

  @NonNull
  public final NestedScrollView scrollview;

  private ProductStackViewBinding(@NonNull View rootView,
      @NonNull StackProductView productStackView, @NonNull RelatedOffersView relatedOffersView,
      @NonNull NestedScrollView scrollview) {
    this.rootView = rootView;
    this.productStackView = productStackView;
    this.relatedOffersView = relatedOffersView;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductStackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory; a null one fails here with a NullPointerException labelled parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.product_stack_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductStackViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id holds the earliest missing of the three, checked
    // in the order product_stack_view, related_offers_view, scrollview.
    missingId: {
      id = R.id.product_stack_view;
      StackProductView productStackView = ViewBindings.findChildViewById(rootView, id);
      if (productStackView == null) {
        break missingId;
      }

      id = R.id.related_offers_view;
      RelatedOffersView relatedOffersView = ViewBindings.findChildViewById(rootView, id);
      if (relatedOffersView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new ProductStackViewBinding(rootView, productStackView, relatedOffersView, scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
