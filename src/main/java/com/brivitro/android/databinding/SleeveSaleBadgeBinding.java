/*
 * Binds the sleeve_sale_badge layout, whose root is itself a SleeveSaleBadge. inflate inflates the
 * layout and defers to bind. bind checks the root for null, casts it, and stores that same view
 * both as the root and as saleBadge.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;
import com.brivitro.android.widget.SleeveSaleBadge;

/**
 * A view binding class for the {@code sleeve_sale_badge.xml} layout.
 */
public final class SleeveSaleBadgeBinding implements ViewBinding {
  @NonNull
  private final SleeveSaleBadge rootView;

  /**
   * This is the same object that getRoot returns, so both refer to one view.
   */
  @NonNull
  public final SleeveSaleBadge saleBadge;

  private SleeveSaleBadgeBinding(@NonNull SleeveSaleBadge rootView,
      @NonNull SleeveSaleBadge saleBadge) {
    this.rootView = rootView;
    this.saleBadge = saleBadge;
  }

  @Override
  @NonNull
  public SleeveSaleBadge getRoot() {
    return rootView;
  }

  @NonNull
  public static SleeveSaleBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleeveSaleBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleeve_sale_badge, parent, false);
    // parent must be non-null when attaching, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleeveSaleBadgeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made here. The layout's root must be a SleeveSaleBadge, and any other
    // root type throws ClassCastException at this cast.
    SleeveSaleBadge saleBadge = (SleeveSaleBadge) rootView;

    // The same reference is passed twice, once for getRoot and once for the public saleBadge
    // field.
    return new SleeveSaleBadgeBinding((SleeveSaleBadge) rootView, saleBadge);
  }
}
