/*
 * Binds the store-filter fragment layout to typed fields: a FrameLayout holding a progress bar, a
 * LockableViewPager of store offers, an included fallback view and a store list. inflate builds
 * the view tree and passes its root to bind. bind finds each required child in a fixed order and
 * throws naming the first missing id. The root is not exposed as a public field and is reachable
 * only through getRoot.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.widget.LockableViewPager;

public final class FragmentStorefilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LockableViewPager storeOffers;

  /**
   * Wraps the included fallback layout in StartscreenFavoritesFallbackViewBinding, so that
   * layout's children are reached through this field.
   */
  @NonNull
  public final StartscreenFavoritesFallbackViewBinding storefilterFallbackView;

  @NonNull
  public final RecyclerView stores;

  private FragmentStorefilterBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull LockableViewPager storeOffers,
      @NonNull StartscreenFavoritesFallbackViewBinding storefilterFallbackView,
      @NonNull RecyclerView stores) {
    this.rootView = rootView;
    this.progress = progress;
    this.storeOffers = storeOffers;
    this.storefilterFallbackView = storefilterFallbackView;
    this.stores = stores;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorefilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStorefilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; the view is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_storefilter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorefilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.store_offers;
      LockableViewPager storeOffers = ViewBindings.findChildViewById(rootView, id);
      if (storeOffers == null) {
        break missingId;
      }

      id = R.id.storefilter_fallback_view;
      View storefilterFallbackView = ViewBindings.findChildViewById(rootView, id);
      if (storefilterFallbackView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before stores is checked.
      StartscreenFavoritesFallbackViewBinding binding_storefilterFallbackView = StartscreenFavoritesFallbackViewBinding.bind(storefilterFallbackView);

      id = R.id.stores;
      RecyclerView stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every child is found, so a root of another type
      // fails with ClassCastException at this point.
      return new FragmentStorefilterBinding((FrameLayout) rootView, progress, storeOffers,
          binding_storefilterFallbackView, stores);
    }
    // id still holds the last id assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
