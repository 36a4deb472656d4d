/*
 * Binds the views of R.layout.grid_item_brochure_staggered_grid to typed fields: the FrameLayout
 * root, two TextView lines, a DropBadgeView and a SimpleDraweeView. Both inflate overloads end in
 * bind, which is the only caller of the private constructor, so an instance exists only once all
 * four children have been found. The first child that cannot be found ends bind with a
 * NullPointerException naming its id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.widget.DropBadgeView;

public final class GridItemBrochureStaggeredGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstTextLine;

  @NonNull
  public final DropBadgeView offerBadge;

  @NonNull
  public final SimpleDraweeView offerImage;

  @NonNull
  public final TextView secondTextLine;

  private GridItemBrochureStaggeredGridBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstTextLine, @NonNull DropBadgeView offerBadge,
      @NonNull SimpleDraweeView offerImage, @NonNull TextView secondTextLine) {
    this.rootView = rootView;
    this.firstTextLine = firstTextLine;
    this.offerBadge = offerBadge;
    this.offerImage = offerImage;
    this.secondTextLine = secondTextLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBrochureStaggeredGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach; a non-null parent only supplies layout parameters, and
   * attaching happens through addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static GridItemBrochureStaggeredGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_brochure_staggered_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBrochureStaggeredGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Breaking out skips the return and lands on the error path with id still set to the id just
    // tried; if offer_badge is absent, first_text_line was already found and the message names
    // offer_badge.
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

      id = R.id.second_text_line;
      TextView secondTextLine = ViewBindings.findChildViewById(rootView, id);
      if (secondTextLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; this cast runs only after all
      // four lookups succeed.
      return new GridItemBrochureStaggeredGridBinding((FrameLayout) rootView, firstTextLine,
          offerBadge, offerImage, secondTextLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
