/*
 * Binds a layout whose one named view is its own LinearLayout root, exposed both by getRoot and as
 * progressStores. bind does no child lookups, so it cannot fail on a missing id, only on a null
 * root or a root of another type.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ListPreviewStoresLoadingStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout progressStores;

  private ListPreviewStoresLoadingStubBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressStores) {
    this.rootView = rootView;
    this.progressStores = progressStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPreviewStoresLoadingStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPreviewStoresLoadingStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_preview_stores_loading_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPreviewStoresLoadingStubBinding bind(@NonNull View rootView) {
    // Checks for a null root up front so it fails with the message rootView, not later at the cast
    // or in a caller.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is progressStores. A root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout progressStores = (LinearLayout) rootView;

    // The same object fills both fields.
    return new ListPreviewStoresLoadingStubBinding((LinearLayout) rootView, progressStores);
  }
}
