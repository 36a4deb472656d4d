/*
 * Binds R.layout.grid_item_offer_with_bookmarks, a FrameLayout root, to sixteen child fields: the
 * same fourteen ids that GridItemOfferNewBinding binds, plus a brochure badge TextView and a
 * nested FavoriteStoreSelectionBinding. bind finds each child in alphabetical order of its id,
 * turns the favorite_store_selection view into its own binding as soon as it is found, and calls
 * the private constructor only when every lookup has succeeded. The first missing child ends bind
 * with a NullPointerException naming its id.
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

public final class GridItemOfferWithBookmarksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brochureBadgeText;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView energyLabelImage;

  /**
   * Holds the binding built from the favorite_store_selection view, not that view itself.
   */
  @NonNull
  public final FavoriteStoreSelectionBinding favoriteStoreSelection;

  @NonNull
  public final TextView firstTextLine;

  @NonNull
  public final DropBadgeView offerBadge;

  @NonNull
  public final SimpleDraweeView offerImage;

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
   * Six TextView parameters and two DropBadgeView parameters share types, so swapped arguments in
   * bind still compile but attach fields to the wrong views; the call must keep this parameter
   * order.
   */
  private GridItemOfferWithBookmarksBinding(@NonNull FrameLayout rootView,
      @NonNull TextView brochureBadgeText, @NonNull CheckBox checkbox,
      @NonNull ImageView energyLabelImage,
      @NonNull FavoriteStoreSelectionBinding favoriteStoreSelection,
      @NonNull TextView firstTextLine, @NonNull DropBadgeView offerBadge,
      @NonNull SimpleDraweeView offerImage, @NonNull View offerLayerInactive,
      @NonNull TextView price, @NonNull TextView priceLabel,
      @NonNull RelativeLayout priceLabelContainer, @NonNull DropBadgeView saleBadge,
      @NonNull TextView secondTextLine, @NonNull FrameLayout selectionLayer,
      @NonNull View tileoutButtonHideTextLines, @NonNull TextView unitPrice) {
    this.rootView = rootView;
    this.brochureBadgeText = brochureBadgeText;
    this.checkbox = checkbox;
    this.energyLabelImage = energyLabelImage;
    this.favoriteStoreSelection = favoriteStoreSelection;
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
  public static GridItemOfferWithBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemOfferWithBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it only when attachToParent is true, and that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_offer_with_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemOfferWithBookmarksBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Sixteen lookups run in a fixed order; a break leaves id at the failed lookup, so if
    // brochure_badge_text is missing the message names it and no later id is checked, even a
    // missing unit_price.
    missingId: {
      id = R.id.brochure_badge_text;
      TextView brochureBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (brochureBadgeText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.energy_label_image;
      ImageView energyLabelImage = ViewBindings.findChildViewById(rootView, id);
      if (energyLabelImage == null) {
        break missingId;
      }

      id = R.id.favorite_store_selection;
      // Kept as a plain View since it is only passed to FavoriteStoreSelectionBinding.bind below.
      View favoriteStoreSelection = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStoreSelection == null) {
        break missingId;
      }
      // Runs before the twelve remaining lookups, so this nested binding is made even when a later
      // child such as first_text_line turns out to be missing.
      FavoriteStoreSelectionBinding binding_favoriteStoreSelection = FavoriteStoreSelectionBinding.bind(favoriteStoreSelection);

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
      // offer_layer_inactive and tileout_button_hide_text_lines are assigned to plain View, so any
      // widget class with those ids is accepted without a ClassCastException.
      View offerLayerInactive = ViewBindings.findChildViewById(rootView, id);
      if (offerLayerInactive == null) {
        break missingId;
      }

      id = R.id.price;
      // The found view is cast to TextView on assignment; a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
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

      // The FrameLayout cast runs only once all sixteen children are found and throws
      // ClassCastException for a root of another type.
      return new GridItemOfferWithBookmarksBinding((FrameLayout) rootView, brochureBadgeText,
          checkbox, energyLabelImage, binding_favoriteStoreSelection, firstTextLine, offerBadge,
          offerImage, offerLayerInactive, price, priceLabel, priceLabelContainer, saleBadge,
          secondTextLine, selectionLayer, tileoutButtonHideTextLines, unitPrice);
    }
    // getResourceName turns the int id held at the break back into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
