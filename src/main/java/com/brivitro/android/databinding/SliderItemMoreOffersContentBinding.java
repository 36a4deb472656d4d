/*
 * Binds the slider_item_more_offers_content layout, whose whole content is a single TextView root.
 * inflate inflates the layout and calls bind, which checks for null, casts, and stores the same
 * TextView both as the root and as text.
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

/**
 * A view binding class for the {@code slider_item_more_offers_content.xml} layout.
 */
public final class SliderItemMoreOffersContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same TextView that getRoot returns, not a separate child.
   */
  @NonNull
  public final TextView text;

  private SliderItemMoreOffersContentBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemMoreOffersContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemMoreOffersContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_item_more_offers_content, parent, false);
    // attachToParent true requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemMoreOffersContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made here. The root itself must be a TextView, or this cast throws
    // ClassCastException.
    TextView text = (TextView) rootView;

    // The same reference is passed twice, once for getRoot and once for the public text field.
    return new SliderItemMoreOffersContentBinding((TextView) rootView, text);
  }
}
