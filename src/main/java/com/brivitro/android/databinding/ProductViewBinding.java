/*
 * Binds the product offer layout, whose views are added straight into a caller-supplied parent, so
 * the parent itself serves as the root. inflate attaches the layout to parent and then calls bind
 * on parent. bind looks up twenty required children in a fixed order and wraps the view found at
 * store_card in its own GridItemStoreBinding. The resulting holder gives typed access to prices,
 * badge, image list, indicator, clickout button and store section. If any child is missing,
 * binding stops and throws an exception naming the first absent id in lookup order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.widget.DropBadgeView;

import me.relex.circleindicator.CircleIndicator2;

public final class ProductViewBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent, so getRoot returns that
   * container rather than a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout containerStore;

  @NonNull
  public final TextView deliveryInfo;

  @NonNull
  public final ImageView energyLabelImage;

  @NonNull
  public final TextView headerStore;

  @NonNull
  public final TextView offerDescriptionButton;

  @NonNull
  public final View offerDescriptionDivider;

  @NonNull
  public final RecyclerView offerImages;

  @NonNull
  public final CircleIndicator2 offerImagesIndicator;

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
   * Nested binding for the store card, built from the view found at store_card rather than holding
   * that raw view.
   */
  @NonNull
  public final GridItemStoreBinding storeCard;

  @NonNull
  public final TextView taxInfo;

  @NonNull
  public final TextView unitPrice;

  /**
   * Private, so instances come only from bind, which supplies every field non-null.
   */
  private ProductViewBinding(@NonNull View rootView, @NonNull FrameLayout containerStore,
      @NonNull TextView deliveryInfo, @NonNull ImageView energyLabelImage,
      @NonNull TextView headerStore, @NonNull TextView offerDescriptionButton,
      @NonNull View offerDescriptionDivider, @NonNull RecyclerView offerImages,
      @NonNull CircleIndicator2 offerImagesIndicator, @NonNull TextView offerOldPrice,
      @NonNull TextView offerPrice, @NonNull DropBadgeView offerSaleBadge,
      @NonNull TextView offerTitle, @NonNull TextView offerValidity, @NonNull TextView priceLabel,
      @NonNull RelativeLayout priceLabelContainer, @NonNull Button productClickout,
      @NonNull RelativeLayout productPriceContainer, @NonNull GridItemStoreBinding storeCard,
      @NonNull TextView taxInfo, @NonNull TextView unitPrice) {
    this.rootView = rootView;
    this.containerStore = containerStore;
    this.deliveryInfo = deliveryInfo;
    this.energyLabelImage = energyLabelImage;
    this.headerStore = headerStore;
    this.offerDescriptionButton = offerDescriptionButton;
    this.offerDescriptionDivider = offerDescriptionDivider;
    this.offerImages = offerImages;
    this.offerImagesIndicator = offerImagesIndicator;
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

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag: the layout can only be bound once its views sit inside
   * parent.
   */
  @NonNull
  public static ProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time. This check makes a null parent fail at once with
    // the message parent, instead of inflating a detached view and handing null to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater attaches the new views to parent. The returned view is
    // ignored, and bind searches parent for the children.
    inflater.inflate(R.layout.product_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was missing.
    // Views are checked in this order: with both tax_info and unit_price absent, the message names
    // tax_info.
    missingId: {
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

      id = R.id.offer_description_divider;
      // Declared as a plain View, so any view type with this id is accepted.
      View offerDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (offerDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.offer_images;
      RecyclerView offerImages = ViewBindings.findChildViewById(rootView, id);
      if (offerImages == null) {
        break missingId;
      }

      id = R.id.offer_images_indicator;
      CircleIndicator2 offerImagesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (offerImagesIndicator == null) {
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

      // Fetched as a plain View because it is handed to GridItemStoreBinding.bind rather than
      // stored directly.
      id = R.id.store_card;
      View storeCard = ViewBindings.findChildViewById(rootView, id);
      if (storeCard == null) {
        break missingId;
      }
      // This nested bind runs before tax_info and unit_price are checked, so any exception it
      // throws surfaces ahead of a missing id later in the list.
      GridItemStoreBinding binding_storeCard = GridItemStoreBinding.bind(storeCard);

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

      // Unlike the bindings that cast their root, rootView stays a plain View here, so any
      // container type is accepted.
      return new ProductViewBinding(rootView, containerStore, deliveryInfo, energyLabelImage,
          headerStore, offerDescriptionButton, offerDescriptionDivider, offerImages,
          offerImagesIndicator, offerOldPrice, offerPrice, offerSaleBadge, offerTitle,
          offerValidity, priceLabel, priceLabelContainer, productClickout, productPriceContainer,
          binding_storeCard, taxInfo, unitPrice);
    }
    // Reached only through a break. The id left from the failed step becomes a readable resource
    // name in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
