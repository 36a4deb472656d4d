/*
 * Binds brochurestream_fragment, whose root FrameLayout is the only view exposed, both by
 * getRoot() and as fragmentHolder. The inflate overloads inflate unattached, optionally add the
 * root to parent, and pass it to bind, which only null-checks and casts it.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class BrochurestreamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView; no child lookup is made for it.
   */
  @NonNull
  public final FrameLayout fragmentHolder;

  private BrochurestreamFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentHolder) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrochurestreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrochurestreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.brochurestream_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrochurestreamFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a FrameLayout, for example a root
    // from another layout.
    FrameLayout fragmentHolder = (FrameLayout) rootView;

    return new BrochurestreamFragmentBinding((FrameLayout) rootView, fragmentHolder);
  }
}
