/*
 * Wraps one TextView that is its own root; bind() throws NullPointerException on null and casts
 * any other view to TextView, which fails if the view has another class.
 */
package com.galratra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class GalraTraDetailClickoutBinding {
  @NonNull
  private final TextView rootView;

  private GalraTraDetailClickoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalraTraDetailClickoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GalraTraDetailClickoutBinding((TextView) rootView);
  }
}
