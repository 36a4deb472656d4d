/*
 * Binds the language_preference_en layout, a LinearLayout root, and exposes two RadioButton
 * fields, button and button1. inflate builds the tree and calls bind. bind resolves both fields by
 * id lookup before building the binding, or throws naming the id it was checking.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class LanguagePreferenceEnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the R.id.button lookup in bind.
   */
  @NonNull
  public final RadioButton button;

  @NonNull
  public final RadioButton button1;

  private LanguagePreferenceEnBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton button, @NonNull RadioButton button1) {
    this.rootView = rootView;
    this.button = button;
    this.button1 = button1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagePreferenceEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagePreferenceEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachment is left to the optional addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.language_preference_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagePreferenceEnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.button;
      RadioButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button;
      RadioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new LanguagePreferenceEnBinding((LinearLayout) rootView, button, button1);
    }
    // The resource name is looked up only on this failure path, so the success path never touches
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
