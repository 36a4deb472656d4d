/*
 * Wraps a one-view layout whose root TextView is exposed both as the root and as text1. inflate
 * creates the view, optionally adds it to a parent, and hands it to bind. bind only checks for
 * null and casts, so no child lookup can fail.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class TextViewSearchSuggestionLineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, exposed under the text1 name; bind performs no child lookup for
   * it.
   */
  @NonNull
  public final TextView text1;

  private TextViewSearchSuggestionLineBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewSearchSuggestionLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewSearchSuggestionLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here; the addView below attaches it only when asked, and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.text_view_search_suggestion_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewSearchSuggestionLineBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields are filled from this one cast of the root, so a non-TextView root fails with
    // ClassCastException.
    TextView text1 = (TextView) rootView;
    return new TextViewSearchSuggestionLineBinding((TextView) rootView, text1);
  }
}
