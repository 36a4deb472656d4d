/*
 * Binds the item_storefilter_store layout: a FrameLayout root with a badge TextView, a logo
 * SimpleDraweeView and a title TextView. bind checks the three ids in that order and returns the
 * binding only if all exist. Otherwise it throws, naming the first one not found.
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

public final class ItemStorefilterStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first, so a layout missing both badge and title reports store_badge.
   */
  @NonNull
  public final TextView storeBadge;

  /**
   * A Fresco drawee view; setting its image is left to whoever uses the binding.
   */
  @NonNull
  public final SimpleDraweeView storeLogo;

  @NonNull
  public final TextView storeTitle;

  private ItemStorefilterStoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView storeBadge, @NonNull SimpleDraweeView storeLogo,
      @NonNull TextView storeTitle) {
    this.rootView = rootView;
    this.storeBadge = storeBadge;
    this.storeLogo = storeLogo;
    this.storeTitle = storeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorefilterStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorefilterStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params here; the root is attached only by the addView that
    // follows.
    View root = inflater.inflate(R.layout.item_storefilter_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorefilterStoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.store_badge;
      TextView storeBadge = ViewBindings.findChildViewById(rootView, id);
      if (storeBadge == null) {
        break missingId;
      }

      id = R.id.store_logo;
      SimpleDraweeView storeLogo = ViewBindings.findChildViewById(rootView, id);
      if (storeLogo == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a FrameLayout.
      return new ItemStorefilterStoreBinding((FrameLayout) rootView, storeBadge, storeLogo,
          storeTitle);
    }
    // id still holds the lookup that failed, so the message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
