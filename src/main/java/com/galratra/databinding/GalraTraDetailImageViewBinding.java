/*
 * Binds a close ImageView and a PhotoDraweeView image that sit directly under a parent the caller
 * supplies. inflate() adds the layout's views into that parent and binds the parent itself, so the
 * parent becomes the binding's root. bind() throws an exception naming the first missing id.
 */
package com.galratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galratra.R;

import me.relex.photodraweeview.PhotoDraweeView;

public final class GalraTraDetailImageViewBinding {
  /**
   * A plain View rather than a cast layout, because the root is whatever parent the caller passed
   * in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView detailClose;

  @NonNull
  public final PhotoDraweeView detailImage;

  private GalraTraDetailImageViewBinding(@NonNull View rootView,
      @NonNull ImageView detailClose, @NonNull PhotoDraweeView detailImage) {
    this.rootView = rootView;
    this.detailClose = detailClose;
    this.detailImage = detailImage;
  }

  @NonNull
  public static GalraTraDetailImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the lookups in bind must start at
    // parent rather than at a returned child.
    inflater.inflate(R.layout.offer_collection_detail_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GalraTraDetailImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_close;
      ImageView detailClose = ViewBindings.findChildViewById(rootView, id);
      if (detailClose == null) {
        break missingId;
      }

      id = R.id.detail_image;
      PhotoDraweeView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      return new GalraTraDetailImageViewBinding(rootView, detailClose, detailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
