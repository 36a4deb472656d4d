/*
 * Binds R.layout.grid_item_fav_store, a FrameLayout root holding a TextView and a CardView, to
 * typed fields. Each inflate overload ends in bind, which finds both children in order,
 * store_btn_undo then store_view_undo, before building the instance through the private
 * constructor; a missing child ends bind with a NullPointerException naming it.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class GridItemFavStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView storeBtnUndo;

  @NonNull
  public final CardView storeViewUndo;

  private GridItemFavStoreBinding(@NonNull FrameLayout rootView, @NonNull TextView storeBtnUndo,
      @NonNull CardView storeViewUndo) {
    this.rootView = rootView;
    this.storeBtnUndo = storeBtnUndo;
    this.storeViewUndo = storeViewUndo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemFavStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemFavStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_fav_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemFavStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // When both children are missing, only store_btn_undo is reported, because the break comes
    // right after the first failed lookup and id is not changed again.
    missingId: {
      id = R.id.store_btn_undo;
      // The found view is cast to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of taking the null path.
      TextView storeBtnUndo = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnUndo == null) {
        break missingId;
      }

      id = R.id.store_view_undo;
      CardView storeViewUndo = ViewBindings.findChildViewById(rootView, id);
      if (storeViewUndo == null) {
        break missingId;
      }

      return new GridItemFavStoreBinding((FrameLayout) rootView, storeBtnUndo, storeViewUndo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
