/*
 * Binds the activity_offers_stores layout: a LinearLayout root with filter controls and a divider,
 * an empty-list hint in a card, an items RecyclerView, a loading frame, a TabLayout and a failure
 * view wrapped in its own ItemFailureContentBinding. bind resolves the nine children one by one in
 * declaration order. It creates the nested binding as soon as the failure view is found, and
 * throws with the first missing id. Callers reach the failure view's inner views through
 * offersStoresFailContentView, not through a raw View.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;

public final class ActivityOffersStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterSelector;

  @NonNull
  public final FrameLayout filterSelectorBar;

  /**
   * Typed as a plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View filterSelectorDivider;

  @NonNull
  public final TextView hintNoItems;

  @NonNull
  public final CardView hintNoItemsContainer;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final FrameLayout loading;

  /**
   * Holds a binding object, not a view. That binding's root is the view found under the
   * offers_stores_fail_content_view id.
   */
  @NonNull
  public final ItemFailureContentBinding offersStoresFailContentView;

  @NonNull
  public final TabLayout tabs;

  private ActivityOffersStoresBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterSelector, @NonNull FrameLayout filterSelectorBar,
      @NonNull View filterSelectorDivider, @NonNull TextView hintNoItems,
      @NonNull CardView hintNoItemsContainer, @NonNull RecyclerView items,
      @NonNull FrameLayout loading,
      @NonNull ItemFailureContentBinding offersStoresFailContentView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.filterSelector = filterSelector;
    this.filterSelectorBar = filterSelectorBar;
    this.filterSelectorDivider = filterSelectorDivider;
    this.hintNoItems = hintNoItems;
    this.hintNoItemsContainer = hintNoItemsContainer;
    this.items = items;
    this.loading = loading;
    this.offersStoresFailContentView = offersStoresFailContentView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffersStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffersStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_offers_stores, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffersStoresBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each of the nine lookups, so a break anywhere leaves the failing id
    // for the message after the block.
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

      id = R.id.filter_selector_divider;
      View filterSelectorDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectorDivider == null) {
        break missingId;
      }

      id = R.id.hint_no_items;
      TextView hintNoItems = ViewBindings.findChildViewById(rootView, id);
      if (hintNoItems == null) {
        break missingId;
      }

      id = R.id.hint_no_items_container;
      CardView hintNoItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintNoItemsContainer == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.offers_stores_fail_content_view;
      // Looked up as a plain View because it is only handed on to the nested binding below.
      View offersStoresFailContentView = ViewBindings.findChildViewById(rootView, id);
      if (offersStoresFailContentView == null) {
        break missingId;
      }
      // The nested bind runs before tabs is looked up, so any exception it raises surfaces before
      // a missing tabs view would be reported.
      ItemFailureContentBinding binding_offersStoresFailContentView = ItemFailureContentBinding.bind(offersStoresFailContentView);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Arguments must follow the constructor order. filterSelector and hintNoItems are both
      // TextView, and filterSelectorBar and loading are both FrameLayout, so swapping either pair
      // would still compile but bind the wrong views.
      return new ActivityOffersStoresBinding((LinearLayout) rootView, filterSelector,
          filterSelectorBar, filterSelectorDivider, hintNoItems, hintNoItemsContainer, items, loading,
          binding_offersStoresFailContentView, tabs);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
