/*
 * Wraps the startscreen_favorites_fallback_view layout, whose root is the only bound view. bind
 * makes no child lookups and so never reports a missing id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

import java.util.Objects;

public final class StartscreenFavoritesFallbackViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final NestedScrollView favoritesFallback;

  private StartscreenFavoritesFallbackViewBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView favoritesFallback) {
    this.rootView = rootView;
    this.favoritesFallback = favoritesFallback;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StartscreenFavoritesFallbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartscreenFavoritesFallbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.startscreen_favorites_fallback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartscreenFavoritesFallbackViewBinding bind(@NonNull View rootView) {
    // A null root throws here with the message "rootView". A root of another type throws
    // ClassCastException at the cast below.
    Objects.requireNonNull(rootView, "rootView");

    NestedScrollView favoritesFallback = (NestedScrollView) rootView;

    return new StartscreenFavoritesFallbackViewBinding((NestedScrollView) rootView,
        favoritesFallback);
  }
}
