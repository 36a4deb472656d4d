/*
 * Binds the grid_item_store_small layout, resolving the same nine child ids in the same order as
 * the full-size store grid item. The inflate overloads create the layout and always finish by
 * calling bind on the new root; bind can also be called on a view inflated elsewhere. bind throws
 * an exception naming the first id it cannot find, so a finished instance never holds a null view.
 * The root card doubles as storeViewMain.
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

public final class GridItemStoreSmallBinding implements ViewBinding {
  /**
   * Inflated root, returned by getRoot. It must be a CardView, or bind's cast fails.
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
   * Same object as rootView, available as a public field.
   */
  @NonNull
  public final CardView storeViewMain;

  /**
   * Reachable only through bind, which passes only views it has already found.
   */
  private GridItemStoreSmallBinding(@NonNull CardView rootView,
      @NonNull TextView storeAddressLine1, @NonNull TextView storeAddressLine2,
      @NonNull BadgeView storeBadge, @NonNull FrameLayout storeBadgeFrame,
      @NonNull ImageButton storeBtnFavorite, @NonNull TextView storeDistance,
      @NonNull SimpleDraweeView storeLogo, @NonNull ProgressBar storeProgressFavorite,
      @NonNull TextView storeTitle, @NonNull CardView storeViewMain) {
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
  public static GridItemStoreSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemStoreSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent. A given parent still
    // shapes the root's layout params before the manual attach below.
    View root = inflater.inflate(R.layout.grid_item_store_small, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemStoreSmallBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is set before each lookup so that a break exits with it naming the view that was not
    // found. Only the first missing view in this order is reported. For example, if store_logo and
    // store_title are both absent, the loop stops at store_logo with id equal to R.id.store_logo.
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

      // The root card is also the main view. This cast and the one below throw ClassCastException
      // for a non-CardView root.
      CardView storeViewMain = (CardView) rootView;

      return new GridItemStoreSmallBinding((CardView) rootView, storeAddressLine1, storeAddressLine2,
          storeBadge, storeBadgeFrame, storeBtnFavorite, storeDistance, storeLogo,
          storeProgressFavorite, storeTitle, storeViewMain);
    }
    // getResourceName yields package:id/entry, which is appended to the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
