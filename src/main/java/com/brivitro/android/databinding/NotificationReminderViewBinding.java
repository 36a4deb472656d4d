/*
 * Wraps an inflated layout whose root is a CardView and exposes its close and icon image views as
 * typed fields, so callers avoid repeated id lookups. Both inflate overloads turn the layout into
 * a view tree and pass its root to bind. bind resolves each required child by id, casts the root
 * and builds the holder, and callers can also use it directly on a view that is already inflated.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class NotificationReminderViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  private NotificationReminderViewBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationReminderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationReminderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the layout's own root, and attaching
    // is done by hand afterwards. Passing true for attachToParent therefore requires a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.notification_reminder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationReminderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The layout root must be a CardView. Any other root type fails this cast with a
      // ClassCastException, even after both children were found.
      return new NotificationReminderViewBinding((CardView) rootView, close, icon);
    }
    // For example, if close is present but icon is absent, id still holds R.id.icon here, and the
    // message ends with that id's name in package:id/icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
