/*
 * Binds the brochure_bookmark_selection layout, whose root is a single AppCompatImageView exposed
 * both by getRoot() and as brochureBookmarkButton. inflate builds the view unattached and adds it
 * to parent only on request, then bind casts the root; with no children to find, the only failures
 * are a null root or a root of another type.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class BrochureBookmarkSelectionBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView brochureBookmarkButton;

  private BrochureBookmarkSelectionBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView brochureBookmarkButton) {
    this.rootView = rootView;
    this.brochureBookmarkButton = brochureBookmarkButton;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrochureBookmarkSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrochureBookmarkSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.brochure_bookmark_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrochureBookmarkSelectionBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would yield a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatImageView brochureBookmarkButton = (AppCompatImageView) rootView;

    return new BrochureBookmarkSelectionBinding((AppCompatImageView) rootView,
        brochureBookmarkButton);
  }
}
