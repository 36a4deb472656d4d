/*
 * Binds the activity_transparent layout, exposing only its ConstraintLayout root with no child
 * fields. inflate creates the tree and calls bind, which checks for null and casts the root into
 * the holder.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ActivityTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTransparentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransparentBinding bind(@NonNull View rootView) {
    // Since nothing is looked up, this is the only validation: null throws NullPointerException,
    // and a root that is not a ConstraintLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTransparentBinding((ConstraintLayout) rootView);
  }
}
