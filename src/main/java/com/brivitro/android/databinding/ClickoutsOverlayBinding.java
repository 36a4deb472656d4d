/*
 * Binds clickouts_overlay: a FrameLayout root, also exposed as clickoutsOverlay, holding a Button
 * and a TextView. The inflate overloads inflate unattached, optionally add the root to parent, and
 * defer to bind. bind casts the root first, then looks up the button and the instruction text in
 * that order, throwing a NullPointerException naming the first id not found.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ClickoutsOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout clickoutsOverlay;

  @NonNull
  public final Button clickoutsOverlayButton;

  @NonNull
  public final TextView hideClickoutInstruction;

  private ClickoutsOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clickoutsOverlay, @NonNull Button clickoutsOverlayButton,
      @NonNull TextView hideClickoutInstruction) {
    this.rootView = rootView;
    this.clickoutsOverlay = clickoutsOverlay;
    this.clickoutsOverlayButton = clickoutsOverlayButton;
    this.hideClickoutInstruction = hideClickoutInstruction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickoutsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickoutsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clickouts_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickoutsOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before both lookups, so a root of the wrong type fails with
      // ClassCastException before any missing-id check.
      FrameLayout clickoutsOverlay = (FrameLayout) rootView;

      id = R.id.clickouts_overlay_button;
      Button clickoutsOverlayButton = ViewBindings.findChildViewById(rootView, id);
      if (clickoutsOverlayButton == null) {
        break missingId;
      }

      // Reached only when the button was found; a break here leaves id at
      // R.id.hide_clickout_instruction.
      id = R.id.hide_clickout_instruction;
      TextView hideClickoutInstruction = ViewBindings.findChildViewById(rootView, id);
      if (hideClickoutInstruction == null) {
        break missingId;
      }

      return new ClickoutsOverlayBinding((FrameLayout) rootView, clickoutsOverlay,
          clickoutsOverlayButton, hideClickoutInstruction);
    }
    // For a missing button the message ends with the resource name of
    // R.id.clickouts_overlay_button, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
