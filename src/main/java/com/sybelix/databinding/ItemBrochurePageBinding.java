/*
 * Binds the item_brochure_page layout, whose root is a CardView. The root is exposed twice, as
 * getRoot and as container, along with its image child. Inflation never attaches directly; the
 * root is added to parent afterwards only when attachToParent is true.
 */
package com.sybelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sybelix.R;

public final class ItemBrochurePageBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final SimpleDraweeView image;

  private ItemBrochurePageBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull SimpleDraweeView image) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrochurePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrochurePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view detached, and the explicit addView below does the attaching.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_brochure_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrochurePageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // No lookup is needed for the container because it is the root itself; the cast throws
      // ClassCastException before any lookup if the root is not a CardView.
      CardView container = (CardView) rootView;
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The first two arguments are the same object, so getRoot() and container always refer to
      // one view.
      return new ItemBrochurePageBinding((CardView) rootView, container, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
