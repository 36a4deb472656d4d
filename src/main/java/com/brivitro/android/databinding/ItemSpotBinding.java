/*
 * Binds the item_spot layout: a CardView root holding one ProductStackView, exposed as
 * productStackVieww. inflate creates the view tree and hands it to bind. bind looks up the child
 * by id and either builds the binding or throws a NullPointerException naming the missing id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.product_stack.ProductStackView;

public final class ItemSpotBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found under R.id.product_stack_vieww and never null once bind has returned.
   */
  @NonNull
  public final ProductStackView productStackVieww;

  private ItemSpotBinding(@NonNull CardView rootView,
      @NonNull ProductStackView productStackVieww) {
    this.rootView = rootView;
    this.productStackVieww = productStackVieww;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent still provides layout params. Attachment happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.item_spot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpotBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.product_stack_vieww;
      ProductStackView productStackVieww = ViewBindings.findChildViewById(rootView, id);
      if (productStackVieww == null) {
        break missingId;
      }

      return new ItemSpotBinding((CardView) rootView, productStackVieww);
    }
    // Reached only after the lookup broke out. For example, a layout without product_stack_vieww
    // ends in a NullPointerException whose message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
