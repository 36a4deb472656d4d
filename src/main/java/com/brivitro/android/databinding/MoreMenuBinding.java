/*
 * Binds a FrameLayout that holds two FlexboxLayout children, found by ids bottom_menu and
 * top_menu. The root is also exposed as moreMenu. Each inflate overload builds the views and
 * passes the root to bind, which throws NullPointerException naming the first id it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.brivitro.android.R;

public final class MoreMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout bottomMenu;

  @NonNull
  public final FrameLayout moreMenu;

  @NonNull
  public final FlexboxLayout topMenu;

  /**
   * Private, so instances exist only after bind has found both FlexboxLayout children; rootView
   * and moreMenu receive the same object.
   */
  private MoreMenuBinding(@NonNull FrameLayout rootView, @NonNull FlexboxLayout bottomMenu,
      @NonNull FrameLayout moreMenu, @NonNull FlexboxLayout topMenu) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.moreMenu = moreMenu;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done explicitly afterward.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the lookup in progress. If bottom_menu is absent, the block exits at once
    // with id equal to R.id.bottom_menu, and top_menu is never searched.
    missingId: {
      id = R.id.bottom_menu;
      FlexboxLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      // The root itself is moreMenu. A root that is not a FrameLayout throws ClassCastException,
      // after bottom_menu was already found.
      FrameLayout moreMenu = (FrameLayout) rootView;

      id = R.id.top_menu;
      FlexboxLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      // Casts the root again for rootView, so both root fields hold one FrameLayout.
      return new MoreMenuBinding((FrameLayout) rootView, bottomMenu, moreMenu, topMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
