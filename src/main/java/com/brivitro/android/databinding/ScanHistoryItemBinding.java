/*
 * Binds the views of one scan_history_item row: a check box, date, product image, price range,
 * rating and title under a RelativeLayout root. inflate builds the row and passes its root to
 * bind. bind finds each view by ID in a fixed order and constructs the binding only when all six
 * exist. A missing view ends the lookups and raises an exception naming that view's resource.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class ScanHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView date;

  @NonNull
  public final SimpleDraweeView productImage;

  @NonNull
  public final TextView productPriceRange;

  @NonNull
  public final RatingBar productRating;

  @NonNull
  public final TextView title;

  /**
   * Private, because bind is the only path in and it supplies arguments only after checking each
   * is non-null.
   */
  private ScanHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView date, @NonNull SimpleDraweeView productImage,
      @NonNull TextView productPriceRange, @NonNull RatingBar productRating,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.date = date;
    this.productImage = productImage;
    this.productPriceRange = productPriceRange;
    this.productRating = productRating;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the row's root keeps no container-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent while
    // leaving attachment to the step below.
    View root = inflater.inflate(R.layout.scan_history_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the code after this block, where id still holds the ID that
    // was being searched.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the row layout's root is a RelativeLayout.
      return new ScanHistoryItemBinding((RelativeLayout) rootView, checkbox, date, productImage,
          productPriceRange, productRating, title);
    }
    // Because lookups stop at the first miss, when both date and title are absent only date is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
