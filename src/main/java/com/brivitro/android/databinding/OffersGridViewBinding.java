/*
 * Binds a grid screen that is inflated into a caller-supplied parent. The parent becomes the root,
 * and the binding holds the offers RecyclerView plus two nested bindings for an empty-state hint
 * and a progress overlay. bind looks up the no-offers view, the list and the progress view in that
 * order. It wraps the two non-list views with their own binding classes as each one is found.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class OffersGridViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HintNoOffersBinding noOffersView;

  @NonNull
  public final RecyclerView offers;

  @NonNull
  public final ProgressBarWithBackgroundBinding progressBarView;

  private OffersGridViewBinding(@NonNull View rootView, @NonNull HintNoOffersBinding noOffersView,
      @NonNull RecyclerView offers, @NonNull ProgressBarWithBackgroundBinding progressBarView) {
    this.rootView = rootView;
    this.noOffersView = noOffersView;
    this.offers = offers;
    this.progressBarView = progressBarView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent, and parent is then bound, so getRoot hands back the same
    // parent the caller supplied.
    inflater.inflate(R.layout.offers_grid_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OffersGridViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.no_offers_view;
      View noOffersView = ViewBindings.findChildViewById(rootView, id);
      if (noOffersView == null) {
        break missingId;
      }
      // Wrapping happens immediately, so a failure inside HintNoOffersBinding.bind propagates
      // before offers or progress_bar_view are examined.
      HintNoOffersBinding binding_noOffersView = HintNoOffersBinding.bind(noOffersView);

      id = R.id.offers;
      RecyclerView offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      // The progress view is found as a plain View and gets its typed children only through this
      // nested binding.
      ProgressBarWithBackgroundBinding binding_progressBarView = ProgressBarWithBackgroundBinding.bind(progressBarView);

      return new OffersGridViewBinding(rootView, binding_noOffersView, offers,
          binding_progressBarView);
    }
    // For example, if no_offers_view and offers exist but progress_bar_view does not, id holds
    // R.id.progress_bar_view when the exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
