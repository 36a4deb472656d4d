/*
 * Binds the slider_carousel_item_offer layout, a linear root with two text lines, an offer image
 * and two DropBadgeView badges. inflate inflates the layout and passes it to bind. bind resolves
 * five children by id in a fixed order: first text line, offer badge, offer image, sale badge and
 * second text line. It builds the binding only once all five are found, and otherwise throws an
 * exception naming the first id that is missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.widget.DropBadgeView;

public final class SliderCarouselItemOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextLine;

  /**
   * offerBadge and saleBadge share the DropBadgeView type and differ only by id. If their ids were
   * swapped in the layout, each field would hold the other badge.
   */
  @NonNull
  public final DropBadgeView offerBadge;

  @NonNull
  public final SimpleDraweeView offerImage;

  @NonNull
  public final DropBadgeView saleBadge;

  @NonNull
  public final TextView secondTextLine;

  private SliderCarouselItemOfferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTextLine, @NonNull DropBadgeView offerBadge,
      @NonNull SimpleDraweeView offerImage, @NonNull DropBadgeView saleBadge,
      @NonNull TextView secondTextLine) {
    this.rootView = rootView;
    this.firstTextLine = firstTextLine;
    this.offerBadge = offerBadge;
    this.offerImage = offerImage;
    this.saleBadge = saleBadge;
    this.secondTextLine = secondTextLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCarouselItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderCarouselItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attachment, if requested, happens
    // separately, so bind receives the item root.
    View root = inflater.inflate(R.layout.slider_carousel_item_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderCarouselItemOfferBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // When every view is present this block ends in the return. If sale_badge alone is absent, the
    // first three lookups succeed, id stays at R.id.sale_badge and the break reaches the throw.
    missingId: {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new SliderCarouselItemOfferBinding((LinearLayout) rootView, firstTextLine, offerBadge,
          offerImage, saleBadge, secondTextLine);
    }
    // The message names the resource for whichever id was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
