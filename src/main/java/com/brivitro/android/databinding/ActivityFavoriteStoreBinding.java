/*
 * Binds the activity_favorite_store layout. Its root FrameLayout is also exposed as the container
 * field, so both references point to one view. The inflate overloads inflate the layout
 * unattached, optionally add it to a parent, and hand the root to bind, which only checks for null
 * and casts.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ActivityFavoriteStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityFavoriteStoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_favorite_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteStoreBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is the only thing that stops a null root from
    // being stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup: the container is the root itself. A root that is not a FrameLayout
    // throws ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityFavoriteStoreBinding((FrameLayout) rootView, container);
  }
}
