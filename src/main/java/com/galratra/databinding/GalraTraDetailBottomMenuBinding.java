/*
 * Holds typed references to a FrameLayout bottom menu with a previous button, a next button and a
 * nested clickout binding. bind() looks up each child by id in a fixed order and wraps the
 * clickout child in its own binding. It builds the instance only when all three are found, and
 * otherwise throws an exception naming the first missing id. The bottom sheet binding calls bind()
 * on its menu child.
 */
package com.galratra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galratra.R;

public final class GalraTraDetailBottomMenuBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GalraTraDetailClickoutBinding galraTraDetailBottomMenuClickout;

  @NonNull
  public final ImageView galraTraDetailBottomMenuNextButton;

  @NonNull
  public final ImageView galraTraDetailBottomMenuPreviousButton;

  private GalraTraDetailBottomMenuBinding(@NonNull FrameLayout rootView,
      @NonNull GalraTraDetailClickoutBinding galraTraDetailBottomMenuClickout,
      @NonNull ImageView galraTraDetailBottomMenuNextButton,
      @NonNull ImageView galraTraDetailBottomMenuPreviousButton) {
    this.rootView = rootView;
    this.galraTraDetailBottomMenuClickout = galraTraDetailBottomMenuClickout;
    this.galraTraDetailBottomMenuNextButton = galraTraDetailBottomMenuNextButton;
    this.galraTraDetailBottomMenuPreviousButton = galraTraDetailBottomMenuPreviousButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalraTraDetailBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that failed, and the code after the block turns that id into a name for the error.
    missingId: {
      id = R.id.offer_collection_detail_bottom_menu_clickout;
      // findChildViewById returns null for a root that is not a ViewGroup and otherwise searches
      // each child's subtree, so the root's own id never matches.
      View galraTraDetailBottomMenuClickout = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailBottomMenuClickout == null) {
        break missingId;
      }
      // The clickout child is wrapped as soon as it is found, and that binding casts it to
      // TextView, so a child of another class fails with ClassCastException rather than the
      // missing-id error.
      GalraTraDetailClickoutBinding binding_galraTraDetailBottomMenuClickout = GalraTraDetailClickoutBinding.bind(galraTraDetailBottomMenuClickout);

      id = R.id.offer_collection_detail_bottom_menu_next_button;
      ImageView galraTraDetailBottomMenuNextButton = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailBottomMenuNextButton == null) {
        break missingId;
      }

      id = R.id.offer_collection_detail_bottom_menu_previous_button;
      ImageView galraTraDetailBottomMenuPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailBottomMenuPreviousButton == null) {
        break missingId;
      }

      return new GalraTraDetailBottomMenuBinding((FrameLayout) rootView,
          binding_galraTraDetailBottomMenuClickout, galraTraDetailBottomMenuNextButton,
          galraTraDetailBottomMenuPreviousButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
