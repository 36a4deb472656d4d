/*
 * Binds the list_item_address layout: a FrameLayout root with two address TextViews and an
 * ImageView icon. bind resolves address_line_1, address_line_2 and item_icon in that order and
 * builds the binding once all three exist. The first one absent skips the rest and is named in the
 * thrown exception.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ListItemAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  /**
   * An ImageView found under R.id.item_icon; the binding sets no image on it.
   */
  @NonNull
  public final ImageView itemIcon;

  private ListItemAddressBinding(@NonNull FrameLayout rootView, @NonNull TextView addressLine1,
      @NonNull TextView addressLine2, @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only shapes layout params; true additionally adds the
    // root to it.
    View root = inflater.inflate(R.layout.list_item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    // Each lookup writes id before searching, so a break leaves id on the failing child. For
    // example, with item_icon missing, both address lines resolve and the message names item_icon.
    missingId: {
      id = R.id.address_line_1;
      TextView addressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.address_line_2;
      TextView addressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // All three children were found. The root cast throws ClassCastException if the root is not
      // a FrameLayout.
      return new ListItemAddressBinding((FrameLayout) rootView, addressLine1, addressLine2,
          itemIcon);
    }
    // The resource name is resolved only on failure, keeping resource access off the success path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
