/*
 * Binds the item_store_with_offers layout, a FrameLayout root with one RecyclerView exposed as
 * slider. inflate builds the tree and calls bind, which finds the slider by id and casts the root.
 * If the slider is absent, bind throws with the id's name.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ItemStoreWithOffersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from R.id.slider. The binding only holds the reference and sets up no adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView slider;

  private ItemStoreWithOffersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView slider) {
    this.rootView = rootView;
    this.slider = slider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreWithOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreWithOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; the optional addView
    // then attaches the root.
    View root = inflater.inflate(R.layout.item_store_with_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreWithOffersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.slider;
      RecyclerView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new ItemStoreWithOffersBinding((FrameLayout) rootView, slider);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
