/*
 * Wraps the progress layout, whose FrameLayout root is itself the only exposed view. inflate
 * creates it, and bind casts the root without searching for any children.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitro.android.R;

public final class ProgressBarWithBackgroundBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final FrameLayout progressBar;

  private ProgressBarWithBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarWithBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarWithBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar_with_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarWithBackgroundBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this check is explicit. A null root fails
    // here with the message rootView instead of yielding a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException. No id lookups are made, so no
    // missing-view error is possible.
    FrameLayout progressBar = (FrameLayout) rootView;

    return new ProgressBarWithBackgroundBinding((FrameLayout) rootView, progressBar);
  }
}
