/*
 * Binds the activity_offer_list layout: a LinearLayout root with a filter selector TextView, a
 * filter selector bar FrameLayout and a ViewPager. Both inflate paths converge on bind. bind looks
 * up the three children in order and returns a binding only when all of them exist; otherwise it
 * throws with the resource name of the first missing one.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivitro.android.R;

public final class ActivityOfferListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterSelector;

  @NonNull
  public final FrameLayout filterSelectorBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOfferListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterSelector, @NonNull FrameLayout filterSelectorBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.filterSelector = filterSelector;
    this.filterSelectorBar = filterSelectorBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_offer_list, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added to it only after
    // inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id tracks the lookup in progress. For example, if filter_selector exists but
    // filter_selector_bar does not, the break leaves id at filter_selector_bar and view_pager is
    // never looked up.
    missingId: {
      id = R.id.filter_selector;
      TextView filterSelector = ViewBindings.findChildViewById(rootView, id);
      if (filterSelector == null) {
        break missingId;
      }

      id = R.id.filter_selector_bar;
      FrameLayout filterSelectorBar = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectorBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the passed view is not a LinearLayout.
      return new ActivityOfferListBinding((LinearLayout) rootView, filterSelector,
          filterSelectorBar, viewPager);
    }
    // Reports the resource name of the first missing view as a NullPointerException rather than
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
