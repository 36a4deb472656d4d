/*
 * Holds typed references to the views of the grid_item_store layout, so callers can reach them
 * without repeated lookups. Callers get an instance from an inflate overload, which inflates the
 * layout and passes the new root to bind, or they call bind directly on a view inflated elsewhere.
 * bind finds nine child views by id and throws an exception naming the first id it cannot find.
 * The root card itself doubles as storeViewMain. Every field is final, so an instance keeps the
 * views found at bind time.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.ui.BadgeView;

public final class GridItemStoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind requires it to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView storeAddressLine1;

  @NonNull
  public final TextView storeAddressLine2;

  @NonNull
  public final BadgeView storeBadge;

  @NonNull
  public final FrameLayout storeBadgeFrame;

  @NonNull
  public final ImageButton storeBtnFavorite;

  @NonNull
  public final TextView storeDistance;

  @NonNull
  public final SimpleDraweeView storeLogo;

  @NonNull
  public final ProgressBar storeProgressFavorite;

  @NonNull
  public final TextView storeTitle;

  /**
   * Same CardView instance as rootView, exposed as a public field.
   */
  @NonNull
  public final CardView storeViewMain;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private GridItemStoreBinding(@NonNull CardView rootView, @NonNull TextView storeAddressLine1,
      @NonNull TextView storeAddressLine2, @NonNull BadgeView storeBadge,
      @NonNull FrameLayout storeBadgeFrame, @NonNull ImageButton storeBtnFavorite,
      @NonNull TextView storeDistance, @NonNull SimpleDraweeView storeLogo,
      @NonNull ProgressBar storeProgressFavorite, @NonNull TextView storeTitle,
      @NonNull CardView storeViewMain) {
    this.rootView = rootView;
    this.storeAddressLine1 = storeAddressLine1;
    this.storeAddressLine2 = storeAddressLine2;
    this.storeBadge = storeBadge;
    this.storeBadgeFrame = storeBadgeFrame;
    this.storeBtnFavorite = storeBtnFavorite;
    this.storeDistance = storeDistance;
    this.storeLogo = storeLogo;
    this.storeProgressFavorite = storeProgressFavorite;
    this.storeTitle = storeTitle;
    this.storeViewMain = storeViewMain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflater builds no parent layout params for the root
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params, and the attach happens by hand
    // below.
    View root = inflater.inflate(R.layout.grid_item_store, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemStoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Each step stores its id in id before the search, so when a lookup returns null, the break
    // leaves id holding the missing view's id. Lookups run in a fixed order and only the first gap
    // is reported. For example, if store_badge is absent, both address lines are found, id becomes
    // R.id.store_badge, and the exception names that view.
    missingId: {
      id = R.id.store_address_line_1;
      TextView storeAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLine1 == null) {
        break missingId;
      }

      id = R.id.store_address_line_2;
      TextView storeAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressLine2 == null) {
        break missingId;
      }

      id = R.id.store_badge;
      BadgeView storeBadge = ViewBindings.findChildViewById(rootView, id);
      if (storeBadge == null) {
        break missingId;
      }

      id = R.id.store_badge_frame;
      FrameLayout storeBadgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (storeBadgeFrame == null) {
        break missingId;
      }

      id = R.id.store_btn_favorite;
      ImageButton storeBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnFavorite == null) {
        break missingId;
      }

      id = R.id.store_distance;
      TextView storeDistance = ViewBindings.findChildViewById(rootView, id);
      if (storeDistance == null) {
        break missingId;
      }

      id = R.id.store_logo;
      SimpleDraweeView storeLogo = ViewBindings.findChildViewById(rootView, id);
      if (storeLogo == null) {
        break missingId;
      }

      id = R.id.store_progress_favorite;
      ProgressBar storeProgressFavorite = ViewBindings.findChildViewById(rootView, id);
      if (storeProgressFavorite == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      // The root is the main card itself. The cast throws ClassCastException if the layout's root
      // is not a CardView.
      CardView storeViewMain = (CardView) rootView;

      return new GridItemStoreBinding((CardView) rootView, storeAddressLine1, storeAddressLine2,
          storeBadge, storeBadgeFrame, storeBtnFavorite, storeDistance, storeLogo,
          storeProgressFavorite, storeTitle, storeViewMain);
    }
    // Converts the numeric id to its resource name, in the form package:id/entry, so the error
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
