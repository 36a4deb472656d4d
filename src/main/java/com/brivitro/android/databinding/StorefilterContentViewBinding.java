/*
 * Binds the store content layout to typed fields. Unlike an attach-optional binding, inflate
 * always puts the layout's views straight into a required parent, then binds that parent. bind
 * looks up fifteen children in a fixed order and returns at the first one that is missing. Two of
 * those children are roots of included layouts: each is wrapped in its own binding class rather
 * than stored as a view. Callers therefore reach nested views through storeBrochuresProgress and
 * storeFailureContentView.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.widget.OfferCarouselView;

public final class StorefilterContentViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView containerStore;

  @NonNull
  public final RecyclerView singleOffers;

  @NonNull
  public final FrameLayout singleOffersContainer;

  @NonNull
  public final LinearLayout singleOffersProgress;

  @NonNull
  public final TextView storeAddressLines;

  @NonNull
  public final OfferCarouselView storeBrochures;

  @NonNull
  public final TextView storeBrochuresHeader;

  /**
   * A nested binding for an included layout rather than a view; its root comes from the
   * storeBrochuresProgress lookup in bind.
   */
  @NonNull
  public final GridStubOffersBinding storeBrochuresProgress;

  /**
   * Also a nested binding, built from the view found under the store_failure_content_view ID.
   */
  @NonNull
  public final ItemFailureContentBinding storeFailureContentView;

  @NonNull
  public final ImageView storeInfoIcon;

  @NonNull
  public final SimpleDraweeView storeLogo;

  @NonNull
  public final CardView storeNoOffersFallback;

  @NonNull
  public final TextView storeProductsHeader;

  @NonNull
  public final TextView storeTitle;

  private StorefilterContentViewBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull CardView containerStore, @NonNull RecyclerView singleOffers,
      @NonNull FrameLayout singleOffersContainer, @NonNull LinearLayout singleOffersProgress,
      @NonNull TextView storeAddressLines, @NonNull OfferCarouselView storeBrochures,
      @NonNull TextView storeBrochuresHeader,
      @NonNull GridStubOffersBinding storeBrochuresProgress,
      @NonNull ItemFailureContentBinding storeFailureContentView, @NonNull ImageView storeInfoIcon,
      @NonNull SimpleDraweeView storeLogo, @NonNull CardView storeNoOffersFallback,
      @NonNull TextView storeProductsHeader, @NonNull TextView storeTitle) {
    this.rootView = rootView;
    this.container = container;
    this.containerStore = containerStore;
    this.singleOffers = singleOffers;
    this.singleOffersContainer = singleOffersContainer;
    this.singleOffersProgress = singleOffersProgress;
    this.storeAddressLines = storeAddressLines;
    this.storeBrochures = storeBrochures;
    this.storeBrochuresHeader = storeBrochuresHeader;
    this.storeBrochuresProgress = storeBrochuresProgress;
    this.storeFailureContentView = storeFailureContentView;
    this.storeInfoIcon = storeInfoIcon;
    this.storeLogo = storeLogo;
    this.storeNoOffersFallback = storeNoOffersFallback;
    this.storeProductsHeader = storeProductsHeader;
    this.storeTitle = storeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StorefilterContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated directly into parent and there is no parent-less overload, so a null
    // parent is rejected here before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated views to
    // parent. Its return value is the parent itself, so it is not kept.
    inflater.inflate(R.layout.storefilter_content_view, parent);
    // Binding parent means the lookups search parent's subtree, which includes any children parent
    // held before this call as well as the new views.
    return bind(parent);
  }

  @NonNull
  public static StorefilterContentViewBinding bind(@NonNull View rootView) {
    int id;
    // The fifteen lookups below run in order. The first null leaves the block with id set to that
    // view's ID; later IDs are not checked.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_store;
      CardView containerStore = ViewBindings.findChildViewById(rootView, id);
      if (containerStore == null) {
        break missingId;
      }

      id = R.id.single_offers;
      RecyclerView singleOffers = ViewBindings.findChildViewById(rootView, id);
      if (singleOffers == null) {
        break missingId;
      }

      id = R.id.single_offers_container;
      FrameLayout singleOffersContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleOffersContainer == null) {
        break missingId;
      }

      id = R.id.single_offers_progress;
      LinearLayout singleOffersProgress = ViewBindings.findChildViewById(rootView, id);
      if (singleOffersProgress == null) {
        break missingId;
      }

      id = R.id.store_address_lines;
      TextView storeAddressLines = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLines == null) {
        break missingId;
      }

      id = R.id.store_brochures;
      OfferCarouselView storeBrochures = ViewBindings.findChildViewById(rootView, id);
      if (storeBrochures == null) {
        break missingId;
      }

      id = R.id.store_brochures_header;
      TextView storeBrochuresHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeBrochuresHeader == null) {
        break missingId;
      }

      id = R.id.store_brochures_progress;
      // Fetched as a plain View because it is the root of an included layout. The nested bind on
      // the next line can throw in its own turn if that layout's required children are missing.
      View storeBrochuresProgress = ViewBindings.findChildViewById(rootView, id);
      if (storeBrochuresProgress == null) {
        break missingId;
      }
      GridStubOffersBinding binding_storeBrochuresProgress = GridStubOffersBinding.bind(storeBrochuresProgress);

      id = R.id.store_failure_content_view;
      View storeFailureContentView = ViewBindings.findChildViewById(rootView, id);
      if (storeFailureContentView == null) {
        break missingId;
      }
      // Built only after the lookup above succeeds. Any failure inside the nested bind propagates
      // out of this method unchanged.
      ItemFailureContentBinding binding_storeFailureContentView = ItemFailureContentBinding.bind(storeFailureContentView);

      id = R.id.store_info_icon;
      ImageView storeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoIcon == null) {
        break missingId;
      }

      id = R.id.store_logo;
      SimpleDraweeView storeLogo = ViewBindings.findChildViewById(rootView, id);
      if (storeLogo == null) {
        break missingId;
      }

      id = R.id.store_no_offers_fallback;
      CardView storeNoOffersFallback = ViewBindings.findChildViewById(rootView, id);
      if (storeNoOffersFallback == null) {
        break missingId;
      }

      id = R.id.store_products_header;
      TextView storeProductsHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeProductsHeader == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      // Only reached once every lookup has returned a view. The two included layouts are passed as
      // their bindings, not as raw views.
      return new StorefilterContentViewBinding(rootView, container, containerStore, singleOffers,
          singleOffersContainer, singleOffersProgress, storeAddressLines, storeBrochures,
          storeBrochuresHeader, binding_storeBrochuresProgress, binding_storeFailureContentView,
          storeInfoIcon, storeLogo, storeNoOffersFallback, storeProductsHeader, storeTitle);
    }
    // Runs only after a break, so id is always the ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
