/*
 * Binds a FrameLayout image container holding a product image and an energy-label ImageView.
 * bind() first casts the root to FrameLayout for imageContainer, then finds the two children by id
 * and throws naming the first missing one. The item binding passes its image child here.
 */
package com.galratra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galratra.R;

public final class GalraTraDetailNextProductImageViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; this field is public, while rootView stays private and
   * has no getter.
   */
  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final SimpleDraweeView galraTraDetailNextProductImage;

  @NonNull
  public final ImageView galraTraDetailNextProductImageEnergyLabel;

  private GalraTraDetailNextProductImageViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageContainer,
      @NonNull SimpleDraweeView galraTraDetailNextProductImage,
      @NonNull ImageView galraTraDetailNextProductImageEnergyLabel) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.galraTraDetailNextProductImage = galraTraDetailNextProductImage;
    this.galraTraDetailNextProductImageEnergyLabel = galraTraDetailNextProductImageEnergyLabel;
  }

  @NonNull
  public static GalraTraDetailNextProductImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs first, so a root of the wrong class fails with ClassCastException before
      // any id is checked; the root itself is taken as given, not looked up by id.
      FrameLayout imageContainer = (FrameLayout) rootView;

      id = R.id.offer_collection_detail_next_product_image;
      SimpleDraweeView galraTraDetailNextProductImage = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductImage == null) {
        break missingId;
      }

      id = R.id.offer_collection_detail_next_product_image_energy_label;
      ImageView galraTraDetailNextProductImageEnergyLabel = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailNextProductImageEnergyLabel == null) {
        break missingId;
      }

      return new GalraTraDetailNextProductImageViewBinding((FrameLayout) rootView,
          imageContainer, galraTraDetailNextProductImage, galraTraDetailNextProductImageEnergyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
