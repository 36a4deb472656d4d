/*
 * Binds an item layout with a FrameLayout root to its two text lines, a badge text, a content
 * container, a badge view, an image view and an included store-selection layout, which gets its
 * own nested binding. Callers either inflate the layout, optionally adding it to a parent, or bind
 * a view they already have. bind checks each required id in a fixed order and throws, naming the
 * first one missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.widget.DropBadgeView;

public final class NewBrochuresUiItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brochureBadgeText;

  @NonNull
  public final LinearLayout brochureContentContainer;

  /**
   * Nested binding for the included layout, built by calling that binding's bind on the view found
   * under favorite_store_selection.
   */
  @NonNull
  public final FavoriteStoreSelectionBinding favoriteStoreSelection;

  @NonNull
  public final TextView firstTextLine;

  @NonNull
  public final DropBadgeView offerBadge;

  @NonNull
  public final SimpleDraweeView offerImage;

  @NonNull
  public final TextView secondTextLine;

  private NewBrochuresUiItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView brochureBadgeText, @NonNull LinearLayout brochureContentContainer,
      @NonNull FavoriteStoreSelectionBinding favoriteStoreSelection,
      @NonNull TextView firstTextLine, @NonNull DropBadgeView offerBadge,
      @NonNull SimpleDraweeView offerImage, @NonNull TextView secondTextLine) {
    this.rootView = rootView;
    this.brochureBadgeText = brochureBadgeText;
    this.brochureContentContainer = brochureContentContainer;
    this.favoriteStoreSelection = favoriteStoreSelection;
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

  /**
   * Passes no parent, so the root gets no layout params derived from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static NewBrochuresUiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewBrochuresUiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand when asked, so the
    // binding is built from the inflated root rather than from parent. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.new_brochures_ui_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewBrochuresUiItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.brochure_badge_text;
      TextView brochureBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (brochureBadgeText == null) {
        break missingId;
      }

      id = R.id.brochure_content_container;
      LinearLayout brochureContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (brochureContentContainer == null) {
        break missingId;
      }

      id = R.id.favorite_store_selection;
      View favoriteStoreSelection = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStoreSelection == null) {
        break missingId;
      }
      // Runs the included layout's own bind right away, before first_text_line is checked, so an
      // exception from inside the included layout propagates from here ahead of any later missing
      // id.
      FavoriteStoreSelectionBinding binding_favoriteStoreSelection = FavoriteStoreSelectionBinding.bind(favoriteStoreSelection);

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

      // The cast assumes the bound view is a FrameLayout; it runs only after every lookup has
      // succeeded, so a root of the wrong type shows up as ClassCastException rather than as the
      // missing-view error.
      return new NewBrochuresUiItemBinding((FrameLayout) rootView, brochureBadgeText,
          brochureContentContainer, binding_favoriteStoreSelection, firstTextLine, offerBadge,
          offerImage, secondTextLine);
    }
    // Converts the failing id to its resource name so the exception message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
