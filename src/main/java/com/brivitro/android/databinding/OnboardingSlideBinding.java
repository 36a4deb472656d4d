/*
 * Binds a single onboarding slide whose root is a LinearLayout. The binding exposes a bottom
 * panel, foreground and slide images, a gradient view, title and body texts and a link TextView.
 * Both inflate overloads inflate the slide detached and pass its root to bind, and bind resolves
 * seven children in a fixed order. Only a complete set yields an instance, with the root cast to
 * LinearLayout.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class OnboardingSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ImageView foregroundImage;

  @NonNull
  public final TextView gdprLink;

  @NonNull
  public final View gradient;

  @NonNull
  public final ImageView slideImage;

  @NonNull
  public final TextView slideText;

  @NonNull
  public final TextView slideTitle;

  private OnboardingSlideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull ImageView foregroundImage,
      @NonNull TextView gdprLink, @NonNull View gradient, @NonNull ImageView slideImage,
      @NonNull TextView slideText, @NonNull TextView slideTitle) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.foregroundImage = foregroundImage;
    this.gdprLink = gdprLink;
    this.gradient = gradient;
    this.slideImage = slideImage;
    this.slideText = slideText;
    this.slideTitle = slideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The slide is inflated unattached and then added by hand if requested. A true attachToParent
    // with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.onboarding_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSlideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.foreground_image;
      ImageView foregroundImage = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImage == null) {
        break missingId;
      }

      id = R.id.gdpr_link;
      TextView gdprLink = ViewBindings.findChildViewById(rootView, id);
      if (gdprLink == null) {
        break missingId;
      }

      id = R.id.gradient;
      // The gradient is typed only as View, so any view class under this id passes. The other
      // lookups also fail with a ClassCastException if the class is wrong.
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.slide_image;
      ImageView slideImage = ViewBindings.findChildViewById(rootView, id);
      if (slideImage == null) {
        break missingId;
      }

      id = R.id.slide_text;
      TextView slideText = ViewBindings.findChildViewById(rootView, id);
      if (slideText == null) {
        break missingId;
      }

      id = R.id.slide_title;
      TextView slideTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A different root type throws a ClassCastException here
      // after all seven children were found.
      return new OnboardingSlideBinding((LinearLayout) rootView, bottomPanel, foregroundImage,
          gdprLink, gradient, slideImage, slideText, slideTitle);
    }
    // For example, with every view present up to gradient but slide_image missing, id is
    // R.id.slide_image and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
