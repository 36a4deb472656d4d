/*
 * Wraps the activity_product_summary layout: a CoordinatorLayout root holding a product Header, a
 * loading-screen include, a TabLayout and a LockableViewPager. inflate creates the tree and defers
 * to bind, which checks the four children in turn and stores them in the holder. The
 * loading-screen child is not kept as a raw view. It is handed to
 * ProductSummaryLoadingScreenBinding.bind, and the resulting nested binding is exposed, so its
 * inner views are reached through productSummaryLoadingScreenView.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;
import com.brivitro.android.product_summary.Header;
import com.brivitro.android.widget.LockableViewPager;

public final class ActivityProductSummaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Header productHeader;

  /**
   * Nested binding for the included loading screen, built in bind from the view with ID
   * product_summary_loading_screen_view.
   */
  @NonNull
  public final ProductSummaryLoadingScreenBinding productSummaryLoadingScreenView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LockableViewPager tabPager;

  private ActivityProductSummaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Header productHeader,
      @NonNull ProductSummaryLoadingScreenBinding productSummaryLoadingScreenView,
      @NonNull TabLayout tabLayout, @NonNull LockableViewPager tabPager) {
    this.rootView = rootView;
    this.productHeader = productHeader;
    this.productSummaryLoadingScreenView = productSummaryLoadingScreenView;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root instead of parent depends on attachToRoot being false here. parent, if
    // given, only shapes the root's layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_product_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductSummaryBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the ID that was not found. For example, if the header is present but
    // the tab layout is not, id is R.id.tab_layout and the exception message names it.
    missingId: {
      id = R.id.product_header;
      Header productHeader = ViewBindings.findChildViewById(rootView, id);
      if (productHeader == null) {
        break missingId;
      }

      id = R.id.product_summary_loading_screen_view;
      View productSummaryLoadingScreenView = ViewBindings.findChildViewById(rootView, id);
      if (productSummaryLoadingScreenView == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind never receives null.
      ProductSummaryLoadingScreenBinding binding_productSummaryLoadingScreenView = ProductSummaryLoadingScreenBinding.bind(productSummaryLoadingScreenView);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_pager;
      LockableViewPager tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      return new ActivityProductSummaryBinding((CoordinatorLayout) rootView, productHeader,
          binding_productSummaryLoadingScreenView, tabLayout, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
