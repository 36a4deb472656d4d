/*
 * Binds an onboarding overlay that is inflated into a caller-supplied parent, which becomes the
 * binding's root. The binding exposes an arrow image, a button, a content container and header and
 * body texts. It has the same member shape and id lookups as OnboardingOverlayViewBinding but
 * inflates a different layout resource. bind resolves the five ids in a fixed order, and the first
 * id missing under the parent ends the process with an exception.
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

public final class OnboardingOverlayNextBrochureViewBinding implements ViewBinding {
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

  private OnboardingOverlayNextBrochureViewBinding(@NonNull View rootView,
      @NonNull ImageView overlayArrow, @NonNull Button overlayButton,
      @NonNull RelativeLayout overlayContent, @NonNull TextView overlayHeader,
      @NonNull TextView overlayText) {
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
  public static OnboardingOverlayNextBrochureViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is advisory only, so this check turns a null parent into an immediate
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The overlay content is attached to parent, and parent is then searched, so the overlay views
    // end up as descendants of the caller's container.
    inflater.inflate(R.layout.onboarding_overlay_next_brochure_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OnboardingOverlayNextBrochureViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups share their ids with OnboardingOverlayViewBinding, so either class's bind
    // succeeds on any tree that has views of the declared types under these ids.
    missingId: {
      id = R.id.overlay_arrow;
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

      // The root is kept as a plain View, so no root-type cast can fail at this point.
      return new OnboardingOverlayNextBrochureViewBinding(rootView, overlayArrow, overlayButton,
          overlayContent, overlayHeader, overlayText);
    }
    // For example, if overlay_arrow and overlay_button exist but overlay_content does not, id is
    // R.id.overlay_content and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
