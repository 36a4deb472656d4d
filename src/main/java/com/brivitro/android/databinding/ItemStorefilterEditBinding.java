/*
 * Binds the item_storefilter_edit layout, a FrameLayout root whose nine named children become
 * public fields: title, two address lines, logo, favorite button with its progress bar, an undo
 * button, and main and undo containers. inflate produces the view tree and passes it to bind,
 * which looks each child up in a fixed order and stops at the first one absent. The binding is
 * built only when all nine are found; otherwise the id being checked names the missing view in the
 * thrown NullPointerException. The fields are final, so a new view tree needs a new bind call.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class ItemStorefilterEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView storeAddressLine1;

  @NonNull
  public final TextView storeAddressLine2;

  @NonNull
  public final ImageButton storeBtnFavorite;

  @NonNull
  public final TextView storeBtnUndo;

  /**
   * A Fresco SimpleDraweeView; the binding only holds the reference and loads no image.
   */
  @NonNull
  public final SimpleDraweeView storeLogo;

  @NonNull
  public final ProgressBar storeProgressFavorite;

  @NonNull
  public final TextView storeTitle;

  /**
   * storeViewMain and storeViewUndo are found by separate lookups; bind does not check how they
   * nest.
   */
  @NonNull
  public final RelativeLayout storeViewMain;

  @NonNull
  public final FrameLayout storeViewUndo;

  private ItemStorefilterEditBinding(@NonNull FrameLayout rootView,
      @NonNull TextView storeAddressLine1, @NonNull TextView storeAddressLine2,
      @NonNull ImageButton storeBtnFavorite, @NonNull TextView storeBtnUndo,
      @NonNull SimpleDraweeView storeLogo, @NonNull ProgressBar storeProgressFavorite,
      @NonNull TextView storeTitle, @NonNull RelativeLayout storeViewMain,
      @NonNull FrameLayout storeViewUndo) {
    this.rootView = rootView;
    this.storeAddressLine1 = storeAddressLine1;
    this.storeAddressLine2 = storeAddressLine2;
    this.storeBtnFavorite = storeBtnFavorite;
    this.storeBtnUndo = storeBtnUndo;
    this.storeLogo = storeLogo;
    this.storeProgressFavorite = storeProgressFavorite;
    this.storeTitle = storeTitle;
    this.storeViewMain = storeViewMain;
    this.storeViewUndo = storeViewUndo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorefilterEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorefilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attachment is deferred to addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_storefilter_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorefilterEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    // Lookups run in the order written and stop at the first miss. For example, if store_logo is
    // absent, the four views before it were found and the exception names store_logo.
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

      id = R.id.store_btn_favorite;
      ImageButton storeBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnFavorite == null) {
        break missingId;
      }

      id = R.id.store_btn_undo;
      TextView storeBtnUndo = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnUndo == null) {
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

      id = R.id.store_view_main;
      RelativeLayout storeViewMain = ViewBindings.findChildViewById(rootView, id);
      if (storeViewMain == null) {
        break missingId;
      }

      id = R.id.store_view_undo;
      FrameLayout storeViewUndo = ViewBindings.findChildViewById(rootView, id);
      if (storeViewUndo == null) {
        break missingId;
      }

      // All nine children are non-null here. The root cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new ItemStorefilterEditBinding((FrameLayout) rootView, storeAddressLine1,
          storeAddressLine2, storeBtnFavorite, storeBtnUndo, storeLogo, storeProgressFavorite,
          storeTitle, storeViewMain, storeViewUndo);
    }
    // This point is reachable only through a break, and every break follows an assignment to id,
    // so id is definitely assigned and names the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
