/*
 * Binds the animated_brochure_view layout, a RelativeLayout root that doubles as
 * animatedBrochureContainer and holds an AnimatedBrochureViewPager. inflate builds the tree and
 * calls bind, which casts the root, finds the pager by ID and builds the holder, throwing with the
 * pager's resource name if it is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.AnimatedBrochureViewPager;

public final class AnimatedBrochureViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final RelativeLayout animatedBrochureContainer;

  @NonNull
  public final AnimatedBrochureViewPager animatedBrochurePager;

  private AnimatedBrochureViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animatedBrochureContainer,
      @NonNull AnimatedBrochureViewPager animatedBrochurePager) {
    this.rootView = rootView;
    this.animatedBrochureContainer = animatedBrochureContainer;
    this.animatedBrochurePager = animatedBrochurePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedBrochureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedBrochureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.animated_brochure_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedBrochureViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root, so it is cast instead of looked up, since
      // ViewBindings.findChildViewById skips the view it starts from. A non-RelativeLayout root
      // fails here with ClassCastException before the pager lookup.
      RelativeLayout animatedBrochureContainer = (RelativeLayout) rootView;

      id = R.id.animated_brochure_pager;
      AnimatedBrochureViewPager animatedBrochurePager = ViewBindings.findChildViewById(rootView, id);
      // Only the pager can be missing, so on this break id is R.id.animated_brochure_pager.
      if (animatedBrochurePager == null) {
        break missingId;
      }

      return new AnimatedBrochureViewBinding((RelativeLayout) rootView, animatedBrochureContainer,
          animatedBrochurePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
