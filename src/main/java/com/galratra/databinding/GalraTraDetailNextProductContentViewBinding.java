/*
 * Finds the six views of a product content panel under a RelativeLayout root, one id at a time,
 * and keeps them as public final fields. The lookups run in a fixed order: discount, original
 * price, price, price container, title, unit price. The first lookup that returns null ends the
 * labelled block, so the exception names only that view even if later ones are also missing. There
 * is no getRoot(), so the RelativeLayout root stays private.
 */
package com.galratra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galratra.R;
import com.galratra.ui.RightEdgeBadgeView;

/**
 * Binds the next-product content panel: discount badge, original, current and unit price, price
 * container and title. There is no inflate; GalraTraDetailNextProductItemBinding binds it
 * from a view already in its layout.
 */
public final class GalraTraDetailNextProductContentViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup below is typed to this badge view, so a view with this id but of another class
   * throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final RightEdgeBadgeView galraTraDetailNextProductContentDiscount;

  @NonNull
  public final TextView galraTraDetailNextProductContentOriginalPrice;

  @NonNull
  public final TextView galraTraDetailNextProductContentPrice;

  /**
   * The container is looked up on its own; each price text view is found by id anywhere under the
   * root, whether or not it sits inside this container.
   */
  @NonNull
  public final LinearLayout galraTraDetailNextProductContentPriceContainer;

  @NonNull
  public final TextView galraTraDetailNextProductContentTitle;

  @NonNull
  public final TextView galraTraDetailNextProductContentUnitPrice;

  private GalraTraDetailNextProductContentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RightEdgeBadgeView galraTraDetailNextProductContentDiscount,
      @NonNull TextView galraTraDetailNextProductContentOriginalPrice,
      @NonNull TextView galraTraDetailNextProductContentPrice,
      @NonNull LinearLayout galraTraDetailNextProductContentPriceContainer,
      @NonNull TextView galraTraDetailNextProductContentTitle,
      @NonNull TextView galraTraDetailNextProductContentUnitPrice) {
    this.rootView = rootView;
    this.galraTraDetailNextProductContentDiscount = galraTraDetailNextProductContentDiscount;
    this.galraTraDetailNextProductContentOriginalPrice = galraTraDetailNextProductContentOriginalPrice;
    this.galraTraDetailNextProductContentPrice = galraTraDetailNextProductContentPrice;
    this.galraTraDetailNextProductContentPriceContainer = galraTraDetailNextProductContentPriceContainer;
    this.galraTraDetailNextProductContentTitle = galraTraDetailNextProductContentTitle;
    this.galraTraDetailNextProductContentUnitPrice = galraTraDetailNextProductContentUnitPrice;
  }

  @NonNull
  public static GalraTraDetailNextProductContentViewBinding bind(@NonNull View rootView) {
    // Example: if price and title are both absent, the block breaks at price, id keeps the price
    // id, and the message ends with that name; title is never checked.
    int id;
    missingId: {
      id = R.id.offer_collection_detail_next_product_content_discount;
      RightEdgeBadgeView galraTraDetailNextProductContentDiscount = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductContentDiscount == null) {
        break missingId;
      }

      id = R.id.offer_collection_detail_next_product_content_original_price;
      TextView galraTraDetailNextProductContentOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductContentOriginalPrice == null) {
        break missingId;
      }

      id = R.id.offer_collection_detail_next_product_content_price;
      TextView galraTraDetailNextProductContentPrice = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductContentPrice == null) {
        break missingId;
      }

      id = R.id.offer_collection_detail_next_product_content_price_container;
      LinearLayout galraTraDetailNextProductContentPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductContentPriceContainer == null) {
        break missingId;
      }

      id = R.id.offer_collection_detail_next_product_content_title;
      TextView galraTraDetailNextProductContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductContentTitle == null) {
        break missingId;
      }

      id = R.id.offer_collection_detail_next_product_content_unit_price;
      TextView galraTraDetailNextProductContentUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductContentUnitPrice == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast happens only after all six lookups succeed,
      // so a wrong root class is reported after any missing id.
      return new GalraTraDetailNextProductContentViewBinding((RelativeLayout) rootView,
          galraTraDetailNextProductContentDiscount,
          galraTraDetailNextProductContentOriginalPrice,
          galraTraDetailNextProductContentPrice,
          galraTraDetailNextProductContentPriceContainer,
          galraTraDetailNextProductContentTitle,
          galraTraDetailNextProductContentUnitPrice);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
