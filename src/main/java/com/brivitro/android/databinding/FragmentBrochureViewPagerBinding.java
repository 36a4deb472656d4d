/*
 * Binds the fragment_brochure_view_pager layout, whose only view is a NestedViewPager root exposed
 * both by getRoot and as brochureViewPager. bind does no id lookups; it only checks the root for
 * null and casts it.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;
import com.brivitro.android.widget.NestedViewPager;

public final class FragmentBrochureViewPagerBinding implements ViewBinding {
  @NonNull
  private final NestedViewPager rootView;

  @NonNull
  public final NestedViewPager brochureViewPager;

  private FragmentBrochureViewPagerBinding(@NonNull NestedViewPager rootView,
      @NonNull NestedViewPager brochureViewPager) {
    this.rootView = rootView;
    this.brochureViewPager = brochureViewPager;
  }

  @Override
  @NonNull
  public NestedViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrochureViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrochureViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the pager root itself; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_brochure_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrochureViewPagerBinding bind(@NonNull View rootView) {
    // There are no children to look up, so there is no resource id to report. A null root is
    // rejected with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and the root are the same object. The cast throws ClassCastException when the view
    // passed to bind is not a NestedViewPager.
    NestedViewPager brochureViewPager = (NestedViewPager) rootView;

    return new FragmentBrochureViewPagerBinding((NestedViewPager) rootView, brochureViewPager);
  }
}
