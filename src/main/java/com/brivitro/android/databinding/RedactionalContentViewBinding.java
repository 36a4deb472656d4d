/*
 * Binds the redactional_content_view layout, which is inflated straight into a required parent
 * that becomes the root. The binding exposes a single LinearLayout child, found by id inside that
 * parent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class RedactionalContentViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout items;

  private RedactionalContentViewBinding(@NonNull View rootView, @NonNull LinearLayout items) {
    this.rootView = rootView;
    this.items = items;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RedactionalContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at once with the message parent, since the layout must be inflated
    // into a parent before it can be bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.redactional_content_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RedactionalContentViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit: a missing items view leaves id at
    // R.id.items for the exception message.
    missingId: {
      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      return new RedactionalContentViewBinding(rootView, items);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
