/*
 * Binds R.layout.grid_item_offer_new, a FrameLayout root, to fourteen typed child fields: a
 * checkbox, an energy label image, two text lines, offer and sale DropBadgeViews, the offer image,
 * an inactive overlay, price, price label and its container, a selection layer, the
 * tileout_button_hide_text_lines view and unit price. Both inflate overloads end in bind, which
 * finds every child in alphabetical order of its id and only then calls the private constructor,
 * so no field is ever null. The first child not found stops bind with a NullPointerException
 * carrying that id's full resource name.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.widget.DropBadgeView;

public final class GridItemOfferNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView energyLabelImage;

  @NonNull
  public final TextView firstTextLine;

  @NonNull
  public final DropBadgeView offerBadge;

  @NonNull
  public final SimpleDraweeView offerImage;

  /**
   * Typed as plain View, so any widget class under offer_layer_inactive binds without a cast
   * failure; the same holds for tileoutButtonHideTextLines.
   */
  @NonNull
  public final View offerLayerInactive;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final RelativeLayout priceLabelContainer;

  @NonNull
  public final DropBadgeView saleBadge;

  @NonNull
  public final TextView secondTextLine;

  @NonNull
  public final FrameLayout selectionLayer;

  @NonNull
  public final View tileoutButtonHideTextLines;

  @NonNull
  public final TextView unitPrice;

  /**
   * The five TextView parameters share a type, so swapping two of them in the call in bind still
   * compiles but wires a field to the wrong view; the argument order there must match this
   * parameter list.
   */
  private GridItemOfferNewBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView energyLabelImage, @NonNull TextView firstTextLine,
      @NonNull DropBadgeView offerBadge, @NonNull SimpleDraweeView offerImage,
      @NonNull View offerLayerInactive, @NonNull TextView price, @NonNull TextView priceLabel,
      @NonNull RelativeLayout priceLabelContainer, @NonNull DropBadgeView saleBadge,
      @NonNull TextView secondTextLine, @NonNull FrameLayout selectionLayer,
      @NonNull View tileoutButtonHideTextLines, @NonNull TextView unitPrice) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.energyLabelImage = energyLabelImage;
    this.firstTextLine = firstTextLine;
    this.offerBadge = offerBadge;
    this.offerImage = offerImage;
    this.offerLayerInactive = offerLayerInactive;
    this.price = price;
    this.priceLabel = priceLabel;
    this.priceLabelContainer = priceLabelContainer;
    this.saleBadge = saleBadge;
    this.secondTextLine = secondTextLine;
    this.selectionLayer = selectionLayer;
    this.tileoutButtonHideTextLines = tileoutButtonHideTextLines;
    this.unitPrice = unitPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemOfferNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemOfferNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the given parent used only for layout parameters; the root is added
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_offer_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemOfferNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Fourteen lookups run in a fixed order and the first failure breaks out; if price and
    // unit_price are both missing, id is R.id.price at the break, so only price is named.
    missingId: {
      id = R.id.checkbox;
      // The assignment casts the found view to the declared type, so a view with the right id but
      // another class throws ClassCastException rather than reaching the null check.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.energy_label_image;
      ImageView energyLabelImage = ViewBindings.findChildViewById(rootView, id);
      if (energyLabelImage == null) {
        break missingId;
      }

      id = R.id.first_text_line;
      TextView firstTextLine = ViewBindings.findChildViewById(rootView, id);
      if (firstTextLine == null) {
        break missingId;
      }

      id = R.id.offer_badge;
      DropBadgeView offerBadge = ViewBindings.findChildViewById(rootView, id);
      if (offerBadge == null) {
        break missingId;
      }

      id = R.id.offer_image;
      SimpleDraweeView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.offer_layer_inactive;
      View offerLayerInactive = ViewBindings.findChildViewById(rootView, id);
      if (offerLayerInactive == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.price_label_container;
      RelativeLayout priceLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelContainer == null) {
        break missingId;
      }

      id = R.id.sale_badge;
      DropBadgeView saleBadge = ViewBindings.findChildViewById(rootView, id);
      if (saleBadge == null) {
        break missingId;
      }

      id = R.id.second_text_line;
      TextView secondTextLine = ViewBindings.findChildViewById(rootView, id);
      if (secondTextLine == null) {
        break missingId;
      }

      id = R.id.selection_layer;
      FrameLayout selectionLayer = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayer == null) {
        break missingId;
      }

      id = R.id.tileout_button_hide_text_lines;
      View tileoutButtonHideTextLines = ViewBindings.findChildViewById(rootView, id);
      if (tileoutButtonHideTextLines == null) {
        break missingId;
      }

      id = R.id.unit_price;
      TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all fourteen lookups, and another root
      // type throws ClassCastException.
      return new GridItemOfferNewBinding((FrameLayout) rootView, checkbox, energyLabelImage,
          firstTextLine, offerBadge, offerImage, offerLayerInactive, price, priceLabel,
          priceLabelContainer, saleBadge, secondTextLine, selectionLayer, tileoutButtonHideTextLines,
          unitPrice);
    }
    // getResourceName returns the package:type/entry form, for example
    // "com.brivitro.android:id/price".
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resource name, giving for example "Missing required
    // view with ID: com.brivitro.android:id/price".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
