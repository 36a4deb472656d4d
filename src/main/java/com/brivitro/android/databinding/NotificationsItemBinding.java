/*
 * Binds a list-row layout rooted in a RelativeLayout and exposes its badge, checkbox, description,
 * image, timestamp and title views as final typed fields. Both inflate overloads inflate the row
 * detached and funnel into bind, which looks up the six children in the fixed order badge to
 * title. The first child that is absent stops the scan, so a row missing several views reports
 * only the earliest one. Only bind calls the private constructor, so every field of a returned
 * instance is non-null.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.ui.BadgeView;

public final class NotificationsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BadgeView badge;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  private NotificationsItemBinding(@NonNull RelativeLayout rootView, @NonNull BadgeView badge,
      @NonNull CheckBox checkbox, @NonNull TextView description, @NonNull SimpleDraweeView image,
      @NonNull TextView timestamp, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.checkbox = checkbox;
    this.description = description;
    this.image = image;
    this.timestamp = timestamp;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed, even though the row is not attached yet, so the inflater can
    // build layout params that suit that parent for the root view.
    View root = inflater.inflate(R.layout.notifications_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badge;
      // The looked-up view is cast to the declared type on assignment. A view of another class
      // under this id throws a ClassCastException here instead of breaking to the missing-view
      // message.
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so a different root type fails here after all
      // six lookups succeeded.
      return new NotificationsItemBinding((RelativeLayout) rootView, badge, checkbox, description,
          image, timestamp, title);
    }
    // For example, with badge, checkbox and description present but image absent, id is R.id.image
    // and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
