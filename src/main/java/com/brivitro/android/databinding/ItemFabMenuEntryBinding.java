/*
 * Binds a menu entry layout that consists of a FrameLayout root with an icon and a label inside
 * it. inflate builds the tree from item_fab_menu_entry and hands the root to bind. bind looks up
 * the icon first and then the label, returning all three references or throwing with the resource
 * name of the first ID it could not find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ItemFabMenuEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ItemFabMenuEntryBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabMenuEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the entry comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabMenuEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the entry's own FrameLayout, then attaches it manually,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fab_menu_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabMenuEntryBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the throw with id still set to the failed lookup. If both views
    // are missing, icon is reported because it is checked first.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A root that is not a FrameLayout
      // throws a ClassCastException here.
      return new ItemFabMenuEntryBinding((FrameLayout) rootView, icon, label);
    }
    // For example, a missing label yields the message "Missing required view with ID:
    // com.brivitro.android:id/label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
