/*
 * Binds the activity_scan layout, a FrameLayout root that also serves as the cameraPreview
 * container, holding two ImageViews and a status TextView. inflate builds the tree and calls bind,
 * which looks up three children by ID and reuses the root for cameraPreview. Any missing child
 * makes bind throw with that child's resource name.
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

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView barcooLogo;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final ImageView scanLogo;

  @NonNull
  public final TextView statusTextView;

  private ActivityScanBinding(@NonNull FrameLayout rootView, @NonNull ImageView barcooLogo,
      @NonNull FrameLayout cameraPreview, @NonNull ImageView scanLogo,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.barcooLogo = barcooLogo;
    this.cameraPreview = cameraPreview;
    this.scanLogo = scanLogo;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not parent, comes back for bind. A non-null parent is
    // required only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.barcoo_logo;
      ImageView barcooLogo = ViewBindings.findChildViewById(rootView, id);
      if (barcooLogo == null) {
        break missingId;
      }

      // cameraPreview is the root itself, cast rather than looked up, because
      // ViewBindings.findChildViewById skips the view it is called on. cameraPreview and getRoot()
      // therefore return the same FrameLayout.
      FrameLayout cameraPreview = (FrameLayout) rootView;

      id = R.id.scanLogo;
      ImageView scanLogo = ViewBindings.findChildViewById(rootView, id);
      if (scanLogo == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      return new ActivityScanBinding((FrameLayout) rootView, barcooLogo, cameraPreview, scanLogo,
          statusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
