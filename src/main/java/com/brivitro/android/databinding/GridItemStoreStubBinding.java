/*
 * Wraps the grid_item_store_stub layout, whose only bound view is its CardView root. The inflate
 * overloads create it, optionally attach it, and hand it to bind, which checks for null and casts.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class GridItemStoreStubBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private GridItemStoreStubBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemStoreStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemStoreStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the stub's root; attaching is done by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.grid_item_store_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemStoreStubBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is bind's only null guard. The cast below throws
    // ClassCastException for a root that is not a CardView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GridItemStoreStubBinding((CardView) rootView);
  }
}
