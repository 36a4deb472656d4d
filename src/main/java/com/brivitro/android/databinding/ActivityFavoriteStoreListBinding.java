/*
 * Binds the activity_favorite_store_list layout: a CoordinatorLayout root holding an add
 * FloatingActionButton, a favorites RecyclerView, an empty-hint FrameLayout and a ProgressBar.
 * Both inflate overloads end in bind, which resolves the four children by id in declaration order
 * and builds the binding only if all four are present. The first absent child ends the lookup, and
 * its resource name is thrown in a NullPointerException; children after it are not checked.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.R;

public final class ActivityFavoriteStoreListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addStoresButton;

  @NonNull
  public final RecyclerView favStoresFavorites;

  @NonNull
  public final FrameLayout favStoresHintEmpty;

  @NonNull
  public final ProgressBar favStoresProgress;

  private ActivityFavoriteStoreListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addStoresButton, @NonNull RecyclerView favStoresFavorites,
      @NonNull FrameLayout favStoresHintEmpty, @NonNull ProgressBar favStoresProgress) {
    this.rootView = rootView;
    this.addStoresButton = addStoresButton;
    this.favStoresFavorites = favStoresFavorites;
    this.favStoresHintEmpty = favStoresHintEmpty;
    this.favStoresProgress = favStoresProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout root can get layout params from it. Attaching is
    // left to the explicit addView below, so that the returned view is always the layout root.
    View root = inflater.inflate(R.layout.activity_favorite_store_list, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteStoreListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id is assigned before every lookup. A break therefore always leaves the failing view's id in
    // it, which the code after the block reports.
    missingId: {
      id = R.id.add_stores_button;
      FloatingActionButton addStoresButton = ViewBindings.findChildViewById(rootView, id);
      if (addStoresButton == null) {
        break missingId;
      }

      id = R.id.fav_stores_favorites;
      RecyclerView favStoresFavorites = ViewBindings.findChildViewById(rootView, id);
      if (favStoresFavorites == null) {
        break missingId;
      }

      id = R.id.fav_stores_hint_empty;
      FrameLayout favStoresHintEmpty = ViewBindings.findChildViewById(rootView, id);
      if (favStoresHintEmpty == null) {
        break missingId;
      }

      id = R.id.fav_stores_progress;
      ProgressBar favStoresProgress = ViewBindings.findChildViewById(rootView, id);
      if (favStoresProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityFavoriteStoreListBinding((CoordinatorLayout) rootView, addStoresButton,
          favStoresFavorites, favStoresHintEmpty, favStoresProgress);
    }
    // Converts the int id to its resource name, so the exception message names a layout entry such
    // as fav_stores_progress rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
