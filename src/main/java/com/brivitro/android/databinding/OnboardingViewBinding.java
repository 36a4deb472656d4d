/*
 * Binds the onboarding screen's pager, page indicators, next button, and GDPR notice overlay with
 * its close icon to typed fields, each found by id under one root view. inflate adds the layout's
 * views straight into the given parent and then binds that parent, so the parent becomes the root.
 * bind alone works on any hierarchy that already holds these ids. A missing id makes binding fail
 * with that id's resource name.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.widget.GDPRNoticeView;
import com.brivitro.android.widget.LockableViewPager;

import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

public final class OnboardingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LockableViewPager container;

  @NonNull
  public final GDPRNoticeView gdprNotice;

  @NonNull
  public final FrameLayout gdprOverlay;

  @NonNull
  public final ImageView gdprOverlayClose;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final CircleIndicator pagerIndicators;

  private OnboardingViewBinding(@NonNull View rootView, @NonNull LockableViewPager container,
      @NonNull GDPRNoticeView gdprNotice, @NonNull FrameLayout gdprOverlay,
      @NonNull ImageView gdprOverlayClose, @NonNull Button nextButton,
      @NonNull CircleIndicator pagerIndicators) {
    this.rootView = rootView;
    this.container = container;
    this.gdprNotice = gdprNotice;
    this.gdprOverlay = gdprOverlay;
    this.gdprOverlayClose = gdprOverlayClose;
    this.nextButton = nextButton;
    this.pagerIndicators = pagerIndicators;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException labelled parent, because the
    // layout's views have nowhere to go without it.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches to the non-null root, so its return value is not needed; bind then
    // searches parent for the added children.
    inflater.inflate(R.layout.onboarding_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OnboardingViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the first id
    // not found, and the views after it are never looked up.
    missingId: {
      id = R.id.container;
      LockableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gdpr_notice;
      GDPRNoticeView gdprNotice = ViewBindings.findChildViewById(rootView, id);
      if (gdprNotice == null) {
        break missingId;
      }

      id = R.id.gdpr_overlay;
      FrameLayout gdprOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gdprOverlay == null) {
        break missingId;
      }

      id = R.id.gdpr_overlay_close;
      ImageView gdprOverlayClose = ViewBindings.findChildViewById(rootView, id);
      if (gdprOverlayClose == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pager_indicators;
      CircleIndicator pagerIndicators = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicators == null) {
        break missingId;
      }

      return new OnboardingViewBinding(rootView, container, gdprNotice, gdprOverlay,
          gdprOverlayClose, nextButton, pagerIndicators);
    }
    // Example: with gdpr_overlay absent, id still equals R.id.gdpr_overlay, and the message ends
    // with that resource's qualified name, ending in id/gdpr_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
