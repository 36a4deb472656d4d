/*
 * Binds the notification_status_popup layout to typed fields: the cancel and OK buttons, a cross
 * image and a title. The root FrameLayout is also exposed as popupRrBackground. Either inflate
 * overload ends in bind, which finds each child by id and fails with the first id it is missing.
 */
package com.sybelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sybelix.R;

public final class NotificationStatusPopupBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView imgCross;

  @NonNull
  public final FrameLayout popupRrBackground;

  @NonNull
  public final TextView txtTitle;

  private NotificationStatusPopupBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageView imgCross, @NonNull FrameLayout popupRrBackground,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.imgCross = imgCross;
    this.popupRrBackground = popupRrBackground;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationStatusPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationStatusPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached while inflating; it is added to parent only when attachToParent
    // is true, so a null parent requires attachToParent to be false.
    View root = inflater.inflate(R.layout.notification_status_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationStatusPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in the order btn_cancel, btn_ok, img_cross, txt_title. For example, if both
    // btn_ok and txt_title are absent, the message names btn_ok, because the block exits at the
    // first failure.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_cross;
      ImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }

      // popupRrBackground comes from casting the root, not from a child lookup. The cast sits
      // between lookups, so a root that is not a FrameLayout throws ClassCastException only after
      // the first three children were found.
      FrameLayout popupRrBackground = (FrameLayout) rootView;
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new NotificationStatusPopupBinding((FrameLayout) rootView, btnCancel, btnOk, imgCross,
          popupRrBackground, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
