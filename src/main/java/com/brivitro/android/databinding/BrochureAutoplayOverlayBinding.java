/*
 * Holds typed references to the views of the brochure_autoplay_overlay layout. Both inflate
 * overloads inflate the layout unattached and pass its root to bind, which finds each required
 * child by id and either builds the binding or throws naming the first id it could not find. The
 * root FrameLayout is both getRoot() and autoplayOverlay, and the tileout button is wrapped in its
 * own nested TileoutButtonBinding.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.databinding.TileoutButtonBinding;

public final class BrochureAutoplayOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView autoplayButton;

  @NonNull
  public final CardView autoplayNextBrochure;

  @NonNull
  public final SimpleDraweeView autoplayNextBrochureImage;

  @NonNull
  public final FrameLayout autoplayOverlay;

  @NonNull
  public final TextView autoplaySkip;

  /**
   * A nested binding rather than a View; its root is the child found under
   * R.id.autoplay_tileout_button.
   */
  @NonNull
  public final TileoutButtonBinding autoplayTileoutButton;

  private BrochureAutoplayOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView autoplayButton, @NonNull CardView autoplayNextBrochure,
      @NonNull SimpleDraweeView autoplayNextBrochureImage,
      @NonNull FrameLayout autoplayOverlay, @NonNull TextView autoplaySkip,
      @NonNull TileoutButtonBinding autoplayTileoutButton) {
    this.rootView = rootView;
    this.autoplayButton = autoplayButton;
    this.autoplayNextBrochure = autoplayNextBrochure;
    this.autoplayNextBrochureImage = autoplayNextBrochureImage;
    this.autoplayOverlay = autoplayOverlay;
    this.autoplaySkip = autoplaySkip;
    this.autoplayTileoutButton = autoplayTileoutButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrochureAutoplayOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrochureAutoplayOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind receives the layout's own root rather than parent;
    // passing parent still lets the root get layout params for that container.
    View root = inflater.inflate(R.layout.brochure_autoplay_overlay, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrochureAutoplayOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each missing child breaks out of this block with id still set to the failed lookup, so only
    // the first missing id in this order is reported below.
    missingId: {
      id = R.id.autoplay_button;
      ImageView autoplayButton = ViewBindings.findChildViewById(rootView, id);
      if (autoplayButton == null) {
        break missingId;
      }

      id = R.id.autoplay_next_brochure;
      CardView autoplayNextBrochure = ViewBindings.findChildViewById(rootView, id);
      if (autoplayNextBrochure == null) {
        break missingId;
      }

      id = R.id.autoplay_next_brochure_image;
      SimpleDraweeView autoplayNextBrochureImage = ViewBindings.findChildViewById(rootView, id);
      if (autoplayNextBrochureImage == null) {
        break missingId;
      }

      FrameLayout autoplayOverlay = (FrameLayout) rootView;

      id = R.id.autoplay_skip;
      TextView autoplaySkip = ViewBindings.findChildViewById(rootView, id);
      if (autoplaySkip == null) {
        break missingId;
      }

      id = R.id.autoplay_tileout_button;
      View autoplayTileoutButton = ViewBindings.findChildViewById(rootView, id);
      if (autoplayTileoutButton == null) {
        break missingId;
      }
      // The nested bind checks the tileout button's own children and can throw for those ids too.
      TileoutButtonBinding binding_autoplayTileoutButton = TileoutButtonBinding.bind(autoplayTileoutButton);

      return new BrochureAutoplayOverlayBinding(autoplayOverlay, autoplayButton, autoplayNextBrochure,
          autoplayNextBrochureImage, autoplayOverlay, autoplaySkip, binding_autoplayTileoutButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
