/*
 * Binds a RelativeLayout holding a favorite button and its progress bar. Both inflate overloads
 * build the layout and pass the root to bind. bind looks up the button, then the progress bar, and
 * builds the binding, or throws a NullPointerException naming the first missing id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class FavoriteStoreSelectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton storeFavoriteButton;

  @NonNull
  public final ProgressBar storeFavoriteProgress;

  private FavoriteStoreSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton storeFavoriteButton, @NonNull ProgressBar storeFavoriteProgress) {
    this.rootView = rootView;
    this.storeFavoriteButton = storeFavoriteButton;
    this.storeFavoriteProgress = storeFavoriteProgress;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteStoreSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is unattached and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteStoreSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent is used only to build the root's layout params,
    // and attaching is left to addView below.
    View root = inflater.inflate(R.layout.favorite_store_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteStoreSelectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order decides the reported id: with both children missing, the message names
      // store_favorite_button, because store_favorite_progress is never reached.
      id = R.id.store_favorite_button;
      ImageButton storeFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (storeFavoriteButton == null) {
        break missingId;
      }

      id = R.id.store_favorite_progress;
      ProgressBar storeFavoriteProgress = ViewBindings.findChildViewById(rootView, id);
      if (storeFavoriteProgress == null) {
        break missingId;
      }

      return new FavoriteStoreSelectionBinding((RelativeLayout) rootView, storeFavoriteButton,
          storeFavoriteProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
