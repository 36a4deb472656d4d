/*
 * Binds a FrameLayout that stacks an onboarding TextView with a ViewPager2. inflate() builds the
 * layout unattached, adds it to parent on request and binds it. bind() finds the two children by
 * id and throws for the first one that is missing. The bottom sheet binding binds its sheet child
 * through this class, and getRoot() returns the FrameLayout.
 */
package com.galratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galratra.R;

public final class GalraTraDetailPagerViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView detailOnboarding;

  @NonNull
  public final ViewPager2 pager;

  private GalraTraDetailPagerViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView detailOnboarding, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.detailOnboarding = detailOnboarding;
    this.pager = pager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalraTraDetailPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; with attachToParent true, a null parent would
    // make addView throw, so callers must pass one in that case.
    View root = inflater.inflate(R.layout.offer_collection_detail_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalraTraDetailPagerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_onboarding;
      TextView detailOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (detailOnboarding == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new GalraTraDetailPagerViewBinding((FrameLayout) rootView, detailOnboarding,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
