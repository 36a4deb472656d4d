/*
 * Binds the shopping_list_group_view layout, whose views are inflated straight into a caller's
 * container: a list of items, a logo, a select-all icon, a title and a validity text. inflate
 * merges them into the parent and binds that parent, so the parent is the root that getRoot
 * returns. bind resolves all five views by ID in declaration order and throws an exception naming
 * the first missing one.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class ShoppingListGroupViewBinding implements ViewBinding {
  /**
   * The container the views were placed into, not a view inflated from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final SimpleDraweeView logo;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView validity;

  private ShoppingListGroupViewBinding(@NonNull View rootView, @NonNull RecyclerView items,
      @NonNull SimpleDraweeView logo, @NonNull ImageView selectAll, @NonNull TextView title,
      @NonNull TextView validity) {
    this.rootView = rootView;
    this.items = items;
    this.logo = logo;
    this.selectAll = selectAll;
    this.title = title;
    this.validity = validity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time, since @NonNull alone does not prevent a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.shopping_list_group_view, parent);
    // The parent is bound because inflation added the layout's views to it.
    return bind(parent);
  }

  @NonNull
  public static ShoppingListGroupViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set, and the code after the block turns that ID into
    // the exception message.
    missingId: {
      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.logo;
      SimpleDraweeView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      return new ShoppingListGroupViewBinding(rootView, items, logo, selectAll, title, validity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
