/*
 * Binds the content of an offer tile whose views are inflated straight into a parent supplied by
 * the caller. That parent then serves as the binding's root, and getRoot returns it as a plain
 * View. inflate takes a required parent and has no overload without one. bind looks up nine
 * children in a fixed order. One of them, the sale badge, is wrapped in its own
 * SleeveSaleBadgeBinding. bind returns all the references or throws with the resource name of the
 * first missing ID.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.ui.BadgeView;

public final class ItemOfferContentBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the content was inflated into or
   * bind was called on.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstTextLine;

  @NonNull
  public final BadgeView offerBadge;

  @NonNull
  public final SimpleDraweeView offerImage;

  @NonNull
  public final View offerLayerInactive;

  /**
   * Holds a nested binding rather than a view, so the badge's own views are reached through this
   * object.
   */
  @NonNull
  public final SleeveSaleBadgeBinding offerSaleBadgeView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView secondTextLine;

  /**
   * Found as a plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View tileoutButtonHideTextLines;

  private ItemOfferContentBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull TextView firstTextLine, @NonNull BadgeView offerBadge,
      @NonNull SimpleDraweeView offerImage, @NonNull View offerLayerInactive,
      @NonNull SleeveSaleBadgeBinding offerSaleBadgeView, @NonNull TextView price,
      @NonNull TextView secondTextLine, @NonNull View tileoutButtonHideTextLines) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstTextLine = firstTextLine;
    this.offerBadge = offerBadge;
    this.offerImage = offerImage;
    this.offerLayerInactive = offerLayerInactive;
    this.offerSaleBadgeView = offerSaleBadgeView;
    this.price = price;
    this.secondTextLine = secondTextLine;
    this.tileoutButtonHideTextLines = tileoutButtonHideTextLines;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfferContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other bindings, this one cannot inflate without a container, so a null parent is
    // rejected up front with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, because attachToRoot
    // defaults to true when a root is given. That is why bind is called on parent rather than on
    // the returned view.
    inflater.inflate(R.layout.item_offer_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemOfferContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the listed order. The first one that returns null decides the ID reported
      // in the exception.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_text_line;
      TextView firstTextLine = ViewBindings.findChildViewById(rootView, id);
      if (firstTextLine == null) {
        break missingId;
      }

      id = R.id.offer_badge;
      BadgeView offerBadge = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.offer_sale_badge_view;
      // Looked up as a plain View first, so a missing badge produces the same missing-ID error as
      // the other children before any nested binding is created.
      View offerSaleBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (offerSaleBadgeView == null) {
        break missingId;
      }
      // Stores the binding built from the badge view rather than the view itself. If
      // SleeveSaleBadgeBinding.bind throws, the exception leaves this method before price,
      // second_text_line and tileout_button_hide_text_lines are checked.
      SleeveSaleBadgeBinding binding_offerSaleBadgeView = SleeveSaleBadgeBinding.bind(offerSaleBadgeView);

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.second_text_line;
      TextView secondTextLine = ViewBindings.findChildViewById(rootView, id);
      if (secondTextLine == null) {
        break missingId;
      }

      id = R.id.tileout_button_hide_text_lines;
      View tileoutButtonHideTextLines = ViewBindings.findChildViewById(rootView, id);
      if (tileoutButtonHideTextLines == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View is accepted as the root, including the
      // parent used by inflate.
      return new ItemOfferContentBinding(rootView, divider, firstTextLine, offerBadge, offerImage,
          offerLayerInactive, binding_offerSaleBadgeView, price, secondTextLine,
          tileoutButtonHideTextLines);
    }
    // For example, a missing price view is reported as com.brivitro.android:id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
