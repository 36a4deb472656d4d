/*
 * Binds the stores-tab layout, rooted at a RelativeLayout, to typed fields for a no-stores hint
 * card, an included progress-bar view and the stores grid. Views come either from inflate, which
 * hands its root to bind, or from a direct bind call. bind checks the three ids in a fixed order
 * and throws naming the first one that is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class FragmentStoresTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView hintNoStores;

  /**
   * Binding of the included layout, built from the view under store_progress_bar_view; that
   * layout's children are reached through it instead of being looked up again.
   */
  @NonNull
  public final ProgressBarWithBackgroundBinding storeProgressBarView;

  @NonNull
  public final RecyclerView storesGrid;

  private FragmentStoresTabBinding(@NonNull RelativeLayout rootView, @NonNull CardView hintNoStores,
      @NonNull ProgressBarWithBackgroundBinding storeProgressBarView,
      @NonNull RecyclerView storesGrid) {
    this.rootView = rootView;
    this.hintNoStores = hintNoStores;
    this.storeProgressBarView = storeProgressBarView;
    this.storesGrid = storesGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so a non-null parent only lends its layout parameters.
    // Attaching follows only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_stores_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.hint_no_stores;
      CardView hintNoStores = ViewBindings.findChildViewById(rootView, id);
      if (hintNoStores == null) {
        break missingId;
      }

      id = R.id.store_progress_bar_view;
      View storeProgressBarView = ViewBindings.findChildViewById(rootView, id);
      if (storeProgressBarView == null) {
        break missingId;
      }
      // The nested binding is built straight after the lookup, before stores_grid is checked.
      ProgressBarWithBackgroundBinding binding_storeProgressBarView = ProgressBarWithBackgroundBinding.bind(storeProgressBarView);

      id = R.id.stores_grid;
      RecyclerView storesGrid = ViewBindings.findChildViewById(rootView, id);
      if (storesGrid == null) {
        break missingId;
      }

      return new FragmentStoresTabBinding((RelativeLayout) rootView, hintNoStores,
          binding_storeProgressBarView, storesGrid);
    }
    // Maps the id left over from the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
