/*
 * Binds the tileout_button layout, whose only view is a TextView root. getRoot and tileoutButton
 * are the same view. Because there are no child lookups, bind has no missing-id path.
 */
package com.sybelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sybelix.R;

import java.util.Objects;

public final class TileoutButtonBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tileoutButton;

  private TileoutButtonBinding(@NonNull TextView rootView, @NonNull TextView tileoutButton) {
    this.rootView = rootView;
    this.tileoutButton = tileoutButton;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TileoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true; that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.tileout_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileoutButtonBinding bind(@NonNull View rootView) {
    // The only check here is for null. A root of another type instead fails at the cast with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    TextView tileoutButton = (TextView) rootView;
    return new TileoutButtonBinding((TextView) rootView, tileoutButton);
  }
}
