/*
 * Binds a screen section that is inflated into a caller-supplied parent. The parent becomes the
 * root, and the binding exposes four FrameLayout slots plus a nested binding for a full-width ad.
 * inflate attaches the content to the parent and then calls bind on the parent. bind resolves the
 * children in a fixed order and wraps the ad view with FullWidthAdBinding.bind before the
 * remaining lookups run.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class OfferViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout brochuresPreview;

  @NonNull
  public final FrameLayout favStoresOffers;

  @NonNull
  public final FullWidthAdBinding offerFullWidthAdView;

  @NonNull
  public final FrameLayout productsPreview;

  @NonNull
  public final FrameLayout storesNear;

  private OfferViewBinding(@NonNull View rootView, @NonNull FrameLayout brochuresPreview,
      @NonNull FrameLayout favStoresOffers, @NonNull FullWidthAdBinding offerFullWidthAdView,
      @NonNull FrameLayout productsPreview, @NonNull FrameLayout storesNear) {
    this.rootView = rootView;
    this.brochuresPreview = brochuresPreview;
    this.favStoresOffers = favStoresOffers;
    this.offerFullWidthAdView = offerFullWidthAdView;
    this.productsPreview = productsPreview;
    this.storesNear = storesNear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because @NonNull is not checked at runtime, a null parent is rejected here with an explicit
    // "parent" exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.offer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OfferViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.brochures_preview;
      FrameLayout brochuresPreview = ViewBindings.findChildViewById(rootView, id);
      if (brochuresPreview == null) {
        break missingId;
      }

      id = R.id.fav_stores_offers;
      FrameLayout favStoresOffers = ViewBindings.findChildViewById(rootView, id);
      if (favStoresOffers == null) {
        break missingId;
      }

      id = R.id.offer_full_width_ad_view;
      // The ad slot is fetched as a plain View, because its typed access comes from the nested
      // binding created just below.
      View offerFullWidthAdView = ViewBindings.findChildViewById(rootView, id);
      if (offerFullWidthAdView == null) {
        break missingId;
      }
      // The nested bind runs before products_preview and stores_near are checked. Any exception it
      // raises propagates from here and bypasses the missing-view message below.
      FullWidthAdBinding binding_offerFullWidthAdView = FullWidthAdBinding.bind(offerFullWidthAdView);

      id = R.id.products_preview;
      FrameLayout productsPreview = ViewBindings.findChildViewById(rootView, id);
      if (productsPreview == null) {
        break missingId;
      }

      id = R.id.stores_near;
      FrameLayout storesNear = ViewBindings.findChildViewById(rootView, id);
      if (storesNear == null) {
        break missingId;
      }

      return new OfferViewBinding(rootView, brochuresPreview, favStoresOffers,
          binding_offerFullWidthAdView, productsPreview, storesNear);
    }
    // For example, if every view but stores_near is found, id ends as R.id.stores_near and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
