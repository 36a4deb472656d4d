/*
 * Binds an onboarding overlay that is inflated into a caller-supplied parent, and that parent is
 * also the binding's root. The binding exposes an arrow image, a button, a RelativeLayout content
 * container and header and body TextViews. inflate attaches the content and passes the parent to
 * bind. bind fetches the five views in a fixed order and builds the holder only if all five are
 * found.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class OnboardingOverlayViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView overlayArrow;

  @NonNull
  public final Button overlayButton;

  @NonNull
  public final RelativeLayout overlayContent;

  @NonNull
  public final TextView overlayHeader;

  @NonNull
  public final TextView overlayText;

  private OnboardingOverlayViewBinding(@NonNull View rootView, @NonNull ImageView overlayArrow,
      @NonNull Button overlayButton, @NonNull RelativeLayout overlayContent,
      @NonNull TextView overlayHeader, @NonNull TextView overlayText) {
    this.rootView = rootView;
    this.overlayArrow = overlayArrow;
    this.overlayButton = overlayButton;
    this.overlayContent = overlayContent;
    this.overlayHeader = overlayHeader;
    this.overlayText = overlayText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException named "parent", because the @NonNull
    // annotation does not stop one at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means getRoot later returns the caller's container, not a view created
    // by this call.
    inflater.inflate(R.layout.onboarding_overlay_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OnboardingOverlayViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.overlay_arrow;
      // Assignment casts the result to ImageView, so a view of another class under overlay_arrow
      // throws a ClassCastException rather than breaking out of the block.
      ImageView overlayArrow = ViewBindings.findChildViewById(rootView, id);
      if (overlayArrow == null) {
        break missingId;
      }

      id = R.id.overlay_button;
      Button overlayButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayButton == null) {
        break missingId;
      }

      id = R.id.overlay_content;
      RelativeLayout overlayContent = ViewBindings.findChildViewById(rootView, id);
      if (overlayContent == null) {
        break missingId;
      }

      id = R.id.overlay_header;
      TextView overlayHeader = ViewBindings.findChildViewById(rootView, id);
      if (overlayHeader == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      // The holder is immutable once built. Views added or replaced later under these ids are not
      // picked up without calling bind again.
      return new OnboardingOverlayViewBinding(rootView, overlayArrow, overlayButton, overlayContent,
          overlayHeader, overlayText);
    }
    // For example, if every overlay view but overlay_text is present, id holds R.id.overlay_text
    // when the name is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
