/*
 * Binds the activity_search layout, which consists of a single AutoCompleteTextView serving as
 * both the root and the searchstring field. inflate creates it and calls bind, which only checks
 * for null, casts, and stores the same view in both places.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final AutoCompleteTextView rootView;

  @NonNull
  public final AutoCompleteTextView searchstring;

  private ActivitySearchBinding(@NonNull AutoCompleteTextView rootView,
      @NonNull AutoCompleteTextView searchstring) {
    this.rootView = rootView;
    this.searchstring = searchstring;
  }

  @Override
  @NonNull
  public AutoCompleteTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the AutoCompleteTextView itself, which is what
    // the cast in bind requires.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // No lookups follow, so this explicit check is where a null root is reported. A root of any
    // other type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AutoCompleteTextView searchstring = (AutoCompleteTextView) rootView;

    return new ActivitySearchBinding((AutoCompleteTextView) rootView, searchstring);
  }
}
