/*
 * Binds the five tab TextViews of the brochure_tabbar layout. Unlike inflate in the other bindings
 * here, this inflate attaches the layout's views to the given parent and binds that parent, so
 * getRoot() returns the caller's container rather than a view created from the layout. bind looks
 * up the five ids in a fixed order and throws naming the first one absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class BrochureTabbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemNext;

  @NonNull
  public final TextView itemOverview;

  @NonNull
  public final TextView itemPages;

  @NonNull
  public final TextView itemRelated;

  @NonNull
  public final TextView itemStoremap;

  private BrochureTabbarBinding(@NonNull View rootView, @NonNull TextView itemNext,
      @NonNull TextView itemOverview, @NonNull TextView itemPages, @NonNull TextView itemRelated,
      @NonNull TextView itemStoremap) {
    this.rootView = rootView;
    this.itemNext = itemNext;
    this.itemOverview = itemOverview;
    this.itemPages = itemPages;
    this.itemRelated = itemRelated;
    this.itemStoremap = itemStoremap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BrochureTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is always attached to it and it becomes the binding's
    // root; this check fails before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is not used because bind
    // starts from parent.
    inflater.inflate(R.layout.brochure_tabbar, parent);
    return bind(parent);
  }

  @NonNull
  public static BrochureTabbarBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: with item_pages and item_storemap both missing, id is left
    // at R.id.item_pages when the block is exited.
    missingId: {
      id = R.id.item_next;
      TextView itemNext = ViewBindings.findChildViewById(rootView, id);
      if (itemNext == null) {
        break missingId;
      }

      id = R.id.item_overview;
      TextView itemOverview = ViewBindings.findChildViewById(rootView, id);
      if (itemOverview == null) {
        break missingId;
      }

      id = R.id.item_pages;
      TextView itemPages = ViewBindings.findChildViewById(rootView, id);
      if (itemPages == null) {
        break missingId;
      }

      id = R.id.item_related;
      TextView itemRelated = ViewBindings.findChildViewById(rootView, id);
      if (itemRelated == null) {
        break missingId;
      }

      id = R.id.item_storemap;
      TextView itemStoremap = ViewBindings.findChildViewById(rootView, id);
      if (itemStoremap == null) {
        break missingId;
      }

      return new BrochureTabbarBinding(rootView, itemNext, itemOverview, itemPages, itemRelated,
          itemStoremap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
