/*
 * Binds a layout that is inflated straight into a caller-supplied parent. The parent then serves
 * as this binding's root, and the binding exposes the empty-state frame and the notifications
 * RecyclerView. inflate adds the layout's content to the parent and binds the parent, so both
 * children are searched for under the parent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class NotificationsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout noNotifications;

  @NonNull
  public final RecyclerView notifications;

  private NotificationsViewBinding(@NonNull View rootView, @NonNull FrameLayout noNotifications,
      @NonNull RecyclerView notifications) {
    this.rootView = rootView;
    this.noNotifications = noNotifications;
    this.notifications = notifications;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at runtime, so this check turns a null parent into an immediate
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. bind then runs on parent itself, so
    // getRoot returns the caller's parent rather than a new view.
    inflater.inflate(R.layout.notifications_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.no_notifications;
      FrameLayout noNotifications = ViewBindings.findChildViewById(rootView, id);
      if (noNotifications == null) {
        break missingId;
      }

      id = R.id.notifications;
      RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      // No cast is applied here, so rootView can be any View that contains both ids.
      return new NotificationsViewBinding(rootView, noNotifications, notifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
