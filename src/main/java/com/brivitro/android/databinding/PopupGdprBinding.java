/*
 * Binds the GDPR popup's confirm button and notice view under a FrameLayout root. inflate creates
 * the layout unattached, optionally adds it to a parent, and binds the new root. bind can also
 * wrap an existing hierarchy.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.widget.GDPRNoticeView;

public final class PopupGdprBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final GDPRNoticeView gdprNotice;

  private PopupGdprBinding(@NonNull FrameLayout rootView, @NonNull Button confirm,
      @NonNull GDPRNoticeView gdprNotice) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.gdprNotice = gdprNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it size the root's layout params without
    // attaching. If attachToParent is true and parent is null, the call fails in addView.
    View root = inflater.inflate(R.layout.popup_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGdprBinding bind(@NonNull View rootView) {
    int id;
    // confirm is looked up first, so if both views are missing only confirm is reported.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.gdpr_notice;
      GDPRNoticeView gdprNotice = ViewBindings.findChildViewById(rootView, id);
      if (gdprNotice == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a root that is not a FrameLayout would be.
      return new PopupGdprBinding((FrameLayout) rootView, confirm, gdprNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
