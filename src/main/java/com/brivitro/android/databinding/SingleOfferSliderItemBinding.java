/*
 * Binds the single_offer_slider_item layout, a card holding an offer image, a fallback store image
 * and a vendor text. inflate creates the view hierarchy and hands it to bind. bind resolves the
 * three children by id in order, then either returns a binding whose fields point at them or
 * throws for the first child that is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class SingleOfferSliderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView offerImage;

  @NonNull
  public final ImageView storeImageFallback;

  @NonNull
  public final TextView vendor;

  private SingleOfferSliderItemBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView offerImage, @NonNull ImageView storeImageFallback,
      @NonNull TextView vendor) {
    this.rootView = rootView;
    this.offerImage = offerImage;
    this.storeImageFallback = storeImageFallback;
    this.vendor = vendor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleOfferSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleOfferSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled after inflation, so bind always receives the inflated card and never
    // parent.
    View root = inflater.inflate(R.layout.single_offer_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleOfferSliderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run offer image, then fallback image, then vendor. If both offer_image and vendor
    // are absent, only offer_image is named, because the first miss stops the search.
    missingId: {
      id = R.id.offer_image;
      SimpleDraweeView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.store_image_fallback;
      ImageView storeImageFallback = ViewBindings.findChildViewById(rootView, id);
      if (storeImageFallback == null) {
        break missingId;
      }

      id = R.id.vendor;
      TextView vendor = ViewBindings.findChildViewById(rootView, id);
      if (vendor == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a view whose root is any other type throws
      // ClassCastException.
      return new SingleOfferSliderItemBinding((CardView) rootView, offerImage, storeImageFallback,
          vendor);
    }
    // getResourceName turns the integer id left by the failed lookup into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
