/*
 * Holds typed references to the views of the product summary header, so callers can set text,
 * image and rating without repeated lookups. Either inflate overload creates the layout and passes
 * its root to bind. bind can also be called directly on a view inflated elsewhere; it resolves
 * each required child by id and builds the immutable holder. A missing child stops binding with an
 * exception that names that id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class ProductSummaryHeaderViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ambiguousEanInfo;

  @NonNull
  public final SimpleDraweeView productImage;

  @NonNull
  public final TextView productPriceRange;

  @NonNull
  public final RatingBar productRating;

  @NonNull
  public final TextView productRatingDetails;

  @NonNull
  public final TextView productTitle;

  private ProductSummaryHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ambiguousEanInfo, @NonNull SimpleDraweeView productImage,
      @NonNull TextView productPriceRange, @NonNull RatingBar productRating,
      @NonNull TextView productRatingDetails, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.ambiguousEanInfo = ambiguousEanInfo;
    this.productImage = productImage;
    this.productPriceRange = productPriceRange;
    this.productRating = productRating;
    this.productRatingDetails = productRatingDetails;
    this.productTitle = productTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSummaryHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSummaryHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce matching layout params, and attach is always false here,
    // so the new root rather than the parent is returned and bound. addView attaches it
    // separately, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_summary_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSummaryHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id keeps the last
    // id tried, so the message names the first missing view in this order; for example, a layout
    // without product_image fails with id still set to R.id.product_image.
    missingId: {
      id = R.id.ambiguous_ean_info;
      TextView ambiguousEanInfo = ViewBindings.findChildViewById(rootView, id);
      if (ambiguousEanInfo == null) {
        break missingId;
      }

      id = R.id.product_image;
      SimpleDraweeView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_price_range;
      TextView productPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (productPriceRange == null) {
        break missingId;
      }

      id = R.id.product_rating;
      RatingBar productRating = ViewBindings.findChildViewById(rootView, id);
      if (productRating == null) {
        break missingId;
      }

      id = R.id.product_rating_details;
      TextView productRatingDetails = ViewBindings.findChildViewById(rootView, id);
      if (productRatingDetails == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ProductSummaryHeaderViewBinding((RelativeLayout) rootView, ambiguousEanInfo,
          productImage, productPriceRange, productRating, productRatingDetails, productTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
