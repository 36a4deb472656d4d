/*
 * Binds the activity_shopping_list layout, whose root is a LockableViewPager that is also exposed
 * as pager, together with a TabLayout found below it by ID. inflate builds the tree and passes its
 * root to bind, which casts the root, looks up the tabs and builds the holder, throwing if the
 * tabs are absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;
import com.brivitro.android.widget.LockableViewPager;

public final class ActivityShoppingListBinding implements ViewBinding {
  @NonNull
  private final LockableViewPager rootView;

  @NonNull
  public final LockableViewPager pager;

  @NonNull
  public final TabLayout tabs;

  private ActivityShoppingListBinding(@NonNull LockableViewPager rootView,
      @NonNull LockableViewPager pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LockableViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShoppingListBinding bind(@NonNull View rootView) {
    // The pager is the root, so it is cast rather than searched for, since
    // ViewBindings.findChildViewById does not match the view it starts from. The cast happens
    // before the lookup, so a root of the wrong type fails with ClassCastException before any
    // missing-view error.
    LockableViewPager pager = (LockableViewPager) rootView;

    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityShoppingListBinding((LockableViewPager) rootView, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
