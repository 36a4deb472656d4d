/*
 * Binds the fragment_favorite_store_brochure layout, whose FrameLayout root holds a fragment
 * container, a progress bar, a show-all text view, a linear layout and a store RecyclerView.
 * Either inflate overload inflates the layout detached and passes its root to bind, which looks up
 * those five children by id in declaration order. If all are found, bind builds the binding
 * through the private constructor; otherwise it throws a NullPointerException with the resource
 * name of the first missing id. No field refers to the root itself, so getRoot is the only way to
 * reach the FrameLayout.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class FragmentFavoriteStoreBrochureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the FragmentContainerView itself is held here; any fragment it hosts is not reachable
   * through this binding.
   */
  @NonNull
  public final FragmentContainerView favoriteBrochureStreamTabFragment;

  @NonNull
  public final ProgressBar favoriteStoreBrochureProgress;

  @NonNull
  public final TextView favoriteStoreBrochureTextShowAll;

  @NonNull
  public final LinearLayout favoriteStoresContainer;

  @NonNull
  public final RecyclerView stores;

  /**
   * Stores each looked-up view unchanged. Called only from bind, after all five lookups have
   * succeeded.
   */
  private FragmentFavoriteStoreBrochureBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView favoriteBrochureStreamTabFragment,
      @NonNull ProgressBar favoriteStoreBrochureProgress,
      @NonNull TextView favoriteStoreBrochureTextShowAll,
      @NonNull LinearLayout favoriteStoresContainer, @NonNull RecyclerView stores) {
    this.rootView = rootView;
    this.favoriteBrochureStreamTabFragment = favoriteBrochureStreamTabFragment;
    this.favoriteStoreBrochureProgress = favoriteStoreBrochureProgress;
    this.favoriteStoreBrochureTextShowAll = favoriteStoreBrochureTextShowAll;
    this.favoriteStoresContainer = favoriteStoresContainer;
    this.stores = stores;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteStoreBrochureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteStoreBrochureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than the parent. Attaching
    // by hand below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorite_store_brochure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteStoreBrochureBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Order matters for reporting: if both the progress bar and stores are missing, the message
    // names favorite_store_brochure_progress, because its check runs first.
    missingId: {
      id = R.id.favorite_brochure_stream_tab_fragment;
      FragmentContainerView favoriteBrochureStreamTabFragment = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBrochureStreamTabFragment == null) {
        break missingId;
      }

      id = R.id.favorite_store_brochure_progress;
      ProgressBar favoriteStoreBrochureProgress = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStoreBrochureProgress == null) {
        break missingId;
      }

      id = R.id.favorite_store_brochure_text_show_all;
      TextView favoriteStoreBrochureTextShowAll = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStoreBrochureTextShowAll == null) {
        break missingId;
      }

      id = R.id.favorite_stores_container;
      LinearLayout favoriteStoresContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStoresContainer == null) {
        break missingId;
      }

      id = R.id.stores;
      RecyclerView stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentFavoriteStoreBrochureBinding((FrameLayout) rootView,
          favoriteBrochureStreamTabFragment, favoriteStoreBrochureProgress,
          favoriteStoreBrochureTextShowAll, favoriteStoresContainer, stores);
    }
    // Reached only through a break; the id of the failed lookup is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
