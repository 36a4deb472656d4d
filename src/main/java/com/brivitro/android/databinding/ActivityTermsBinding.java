/*
 * Binds the activity_terms layout, a lone WebView that is both the root and the web field. inflate
 * creates it and calls bind, which rejects null, casts the root and stores it twice.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView web;

  private ActivityTermsBinding(@NonNull WebView rootView, @NonNull WebView web) {
    this.rootView = rootView;
    this.web = web;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path, so null is rejected here and a
    // non-WebView root fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // web and getRoot() return the same WebView instance.
    WebView web = (WebView) rootView;

    return new ActivityTermsBinding((WebView) rootView, web);
  }
}
