/*
 * Binds button_clear_fence, whose root is a single Button returned by getRoot() and also exposed
 * as clearFence. inflate builds it unattached and adds it to parent only when asked; bind
 * null-checks and casts the root.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ButtonClearFenceBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button clearFence;

  private ButtonClearFenceBinding(@NonNull Button rootView, @NonNull Button clearFence) {
    this.rootView = rootView;
    this.clearFence = clearFence;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonClearFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonClearFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_clear_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonClearFenceBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without it a null root would produce a binding
    // holding nulls in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException.
    Button clearFence = (Button) rootView;

    return new ButtonClearFenceBinding((Button) rootView, clearFence);
  }
}
