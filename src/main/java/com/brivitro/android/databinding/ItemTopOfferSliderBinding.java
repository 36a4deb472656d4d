/*
 * Binds the item_top_offer_slider layout, a FrameLayout root holding a header TextView, a
 * RecyclerView slider and a second TextView, storesHeader. inflate creates the view tree and calls
 * bind. bind resolves header, slider and stores_header in that order and throws on the first id
 * that is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ItemTopOfferSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView header;

  /**
   * Only the view reference is held; the adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView slider;

  @NonNull
  public final TextView storesHeader;

  private ItemTopOfferSliderBinding(@NonNull FrameLayout rootView, @NonNull TextView header,
      @NonNull RecyclerView slider, @NonNull TextView storesHeader) {
    this.rootView = rootView;
    this.header = header;
    this.slider = slider;
    this.storesHeader = storesHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopOfferSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopOfferSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false keeps its layout params; addView attaches
    // the root afterward if asked.
    View root = inflater.inflate(R.layout.item_top_offer_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopOfferSliderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    // Order matters only for error reporting. If slider and stores_header are both absent, the
    // break happens at slider and the message names slider.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.slider;
      RecyclerView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.stores_header;
      TextView storesHeader = ViewBindings.findChildViewById(rootView, id);
      if (storesHeader == null) {
        break missingId;
      }

      // Reached only with all three children found. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemTopOfferSliderBinding((FrameLayout) rootView, header, slider, storesHeader);
    }
    // Only a break reaches this line, so id is the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
