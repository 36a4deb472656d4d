/*
 * Binds the full-width ad layout, whose root view is itself the AdView, so the single public field
 * and getRoot return the same object.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.AdView;

public final class FullWidthAdBinding implements ViewBinding {
  @NonNull
  private final AdView rootView;

  /**
   * Same instance as rootView; no child lookup is needed because this binding holds no other view.
   */
  @NonNull
  public final AdView fullWidthAd;

  private FullWidthAdBinding(@NonNull AdView rootView, @NonNull AdView fullWidthAd) {
    this.rootView = rootView;
    this.fullWidthAd = fullWidthAd;
  }

  @Override
  @NonNull
  public AdView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullWidthAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullWidthAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.full_width_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullWidthAdBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AdView fails here with ClassCastException.
    AdView fullWidthAd = (AdView) rootView;

    return new FullWidthAdBinding((AdView) rootView, fullWidthAd);
  }
}
