/*
 * Exposes the 21 views of the stack_product_view layout as typed fields; the store card is held as
 * a nested binding rather than a view. The only inflate takes a parent, inflates the layout into
 * it, and binds the parent itself, so the parent becomes this binding's root. bind looks up each
 * id in a fixed order and stops at the first missing view, throwing an error that names it. On
 * success, every field is set once in the private constructor.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.R;
import com.brivitro.android.product_stack.ProductDescriptionViewSmall;
import com.brivitro.android.widget.DropBadgeView;

import java.util.Objects;

public final class StackProductViewBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view was given to bind; it is kept as a plain
   * View because it is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton bookmark;

  @NonNull
  public final FrameLayout containerStore;

  @NonNull
  public final TextView deliveryInfo;

  @NonNull
  public final ProductDescriptionViewSmall description;

  @NonNull
  public final NestedScrollView descriptionContainer;

  @NonNull
  public final ImageView energyLabelImage;

  @NonNull
  public final TextView headerStore;

  @NonNull
  public final TextView offerDescriptionButton;

  @NonNull
  public final RecyclerView offerImages;

  @NonNull
  public final TextView offerOldPrice;

  @NonNull
  public final TextView offerPrice;

  @NonNull
  public final DropBadgeView offerSaleBadge;

  @NonNull
  public final TextView offerTitle;

  @NonNull
  public final TextView offerValidity;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final RelativeLayout priceLabelContainer;

  @NonNull
  public final Button productClickout;

  @NonNull
  public final RelativeLayout productPriceContainer;

  /**
   * Holds a child binding, not a view, so the store card's own views are reached through this
   * object, and it was built from the view found at store_card.
   */
  @NonNull
  public final GridItemStoreSmallBinding storeCard;

  @NonNull
  public final TextView taxInfo;

  @NonNull
  public final TextView unitPrice;

  /**
   * Private, so instances come only from bind, which creates one only after every lookup has
   * returned a view.
   */
  private StackProductViewBinding(@NonNull View rootView,
      @NonNull FloatingActionButton bookmark, @NonNull FrameLayout containerStore,
      @NonNull TextView deliveryInfo, @NonNull ProductDescriptionViewSmall description,
      @NonNull NestedScrollView descriptionContainer, @NonNull ImageView energyLabelImage,
      @NonNull TextView headerStore, @NonNull TextView offerDescriptionButton,
      @NonNull RecyclerView offerImages, @NonNull TextView offerOldPrice,
      @NonNull TextView offerPrice, @NonNull DropBadgeView offerSaleBadge,
      @NonNull TextView offerTitle, @NonNull TextView offerValidity, @NonNull TextView priceLabel,
      @NonNull RelativeLayout priceLabelContainer, @NonNull Button productClickout,
      @NonNull RelativeLayout productPriceContainer, @NonNull GridItemStoreSmallBinding storeCard,
      @NonNull TextView taxInfo, @NonNull TextView unitPrice) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.containerStore = containerStore;
    this.deliveryInfo = deliveryInfo;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.energyLabelImage = energyLabelImage;
    this.headerStore = headerStore;
    this.offerDescriptionButton = offerDescriptionButton;
    this.offerImages = offerImages;
    this.offerOldPrice = offerOldPrice;
    this.offerPrice = offerPrice;
    this.offerSaleBadge = offerSaleBadge;
    this.offerTitle = offerTitle;
    this.offerValidity = offerValidity;
    this.priceLabel = priceLabel;
    this.priceLabelContainer = priceLabelContainer;
    this.productClickout = productClickout;
    this.productPriceContainer = productPriceContainer;
    this.storeCard = storeCard;
    this.taxInfo = taxInfo;
    this.unitPrice = unitPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StackProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent throw with the message "parent" before the inflater
    // is reached.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument inflate attaches the new views to parent and
    // returns parent, so no addView is needed and the return value is ignored.
    inflater.inflate(R.layout.stack_product_view, parent);
    // Binding the parent means the lookups cover every view inside it, not only those this layout
    // just added, and getRoot() returns the parent.
    return bind(parent);
  }

  @NonNull
  public static StackProductViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups below run in a fixed order, and the first absent view ends the block with id
    // pointing at it. For example, if both offer_price and unit_price are absent, the message
    // names offer_price, because unit_price is never reached.
    missingId: {
      id = R.id.bookmark;
      FloatingActionButton bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.container_store;
      FrameLayout containerStore = ViewBindings.findChildViewById(rootView, id);
      if (containerStore == null) {
        break missingId;
      }

      id = R.id.delivery_info;
      TextView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = R.id.description;
      ProductDescriptionViewSmall description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      NestedScrollView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.energy_label_image;
      ImageView energyLabelImage = ViewBindings.findChildViewById(rootView, id);
      if (energyLabelImage == null) {
        break missingId;
      }

      id = R.id.header_store;
      TextView headerStore = ViewBindings.findChildViewById(rootView, id);
      if (headerStore == null) {
        break missingId;
      }

      id = R.id.offer_description_button;
      TextView offerDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (offerDescriptionButton == null) {
        break missingId;
      }

      id = R.id.offer_images;
      RecyclerView offerImages = ViewBindings.findChildViewById(rootView, id);
      if (offerImages == null) {
        break missingId;
      }

      id = R.id.offer_old_price;
      TextView offerOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (offerOldPrice == null) {
        break missingId;
      }

      id = R.id.offer_price;
      TextView offerPrice = ViewBindings.findChildViewById(rootView, id);
      if (offerPrice == null) {
        break missingId;
      }

      id = R.id.offer_sale_badge;
      DropBadgeView offerSaleBadge = ViewBindings.findChildViewById(rootView, id);
      if (offerSaleBadge == null) {
        break missingId;
      }

      id = R.id.offer_title;
      TextView offerTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      id = R.id.offer_validity;
      TextView offerValidity = ViewBindings.findChildViewById(rootView, id);
      if (offerValidity == null) {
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

      id = R.id.product_clickout;
      Button productClickout = ViewBindings.findChildViewById(rootView, id);
      if (productClickout == null) {
        break missingId;
      }

      id = R.id.product_price_container;
      RelativeLayout productPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (productPriceContainer == null) {
        break missingId;
      }

      id = R.id.store_card;
      // This view is found as a plain View because it is wrapped in its own binding on the next
      // step instead of being stored directly.
      View storeCard = ViewBindings.findChildViewById(rootView, id);
      if (storeCard == null) {
        break missingId;
      }
      // This nested bind runs before tax_info and unit_price are checked. Any exception it throws
      // is not caught here, so it surfaces ahead of a missing view later in the list.
      GridItemStoreSmallBinding binding_storeCard = GridItemStoreSmallBinding.bind(storeCard);

      id = R.id.tax_info;
      TextView taxInfo = ViewBindings.findChildViewById(rootView, id);
      if (taxInfo == null) {
        break missingId;
      }

      id = R.id.unit_price;
      TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      // The nested binding, not the raw store_card view, goes into the storeCard field.
      return new StackProductViewBinding(rootView, bookmark, containerStore, deliveryInfo,
          description, descriptionContainer, energyLabelImage, headerStore, offerDescriptionButton,
          offerImages, offerOldPrice, offerPrice, offerSaleBadge, offerTitle, offerValidity,
          priceLabel, priceLabelContainer, productClickout, productPriceContainer,
          binding_storeCard, taxInfo, unitPrice);
    }
    // Reached only through a break; id still holds the view that was not found, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
