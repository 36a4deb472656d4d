/*
 * Binds the swipe-up onboarding bottom sheet layout, whose root is a LinearLayout, to five typed
 * child fields. Each inflate overload creates the tree without attaching, optionally adds it to a
 * parent, then passes the root to bind. bind resolves the children in a fixed order and throws a
 * NullPointerException that names the first missing ID.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class SwipeupOnboardingBottomSheetBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the layout root to that type; getRoot returns it
   * without a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView swipeupOnboardingAllRight;

  @NonNull
  public final LinearLayout swipeupOnboardingContainer;

  @NonNull
  public final TextView swipeupOnboardingDetail;

  @NonNull
  public final TextView swipeupOnboardingHeader;

  @NonNull
  public final AppCompatImageView swipeupOnboardingImage;

  private SwipeupOnboardingBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView swipeupOnboardingAllRight,
      @NonNull LinearLayout swipeupOnboardingContainer, @NonNull TextView swipeupOnboardingDetail,
      @NonNull TextView swipeupOnboardingHeader,
      @NonNull AppCompatImageView swipeupOnboardingImage) {
    this.rootView = rootView;
    this.swipeupOnboardingAllRight = swipeupOnboardingAllRight;
    this.swipeupOnboardingContainer = swipeupOnboardingContainer;
    this.swipeupOnboardingDetail = swipeupOnboardingDetail;
    this.swipeupOnboardingHeader = swipeupOnboardingHeader;
    this.swipeupOnboardingImage = swipeupOnboardingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeupOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeupOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached even when a parent is given. The parent only
    // shapes the root's layout params here.
    View root = inflater.inflate(R.layout.swipeup_onboarding_bottom_sheet, parent, false);
    // addView is called on parent, so attachToParent true with a null parent fails at this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeupOnboardingBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in order. A null ends the block early, leaving id at the ID that was not
    // found.
    missingId: {
      id = R.id.swipeup_onboarding_all_right;
      TextView swipeupOnboardingAllRight = ViewBindings.findChildViewById(rootView, id);
      if (swipeupOnboardingAllRight == null) {
        break missingId;
      }

      id = R.id.swipeup_onboarding_container;
      LinearLayout swipeupOnboardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeupOnboardingContainer == null) {
        break missingId;
      }

      id = R.id.swipeup_onboarding_detail;
      TextView swipeupOnboardingDetail = ViewBindings.findChildViewById(rootView, id);
      if (swipeupOnboardingDetail == null) {
        break missingId;
      }

      id = R.id.swipeup_onboarding_header;
      TextView swipeupOnboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeupOnboardingHeader == null) {
        break missingId;
      }

      id = R.id.swipeup_onboarding_image;
      AppCompatImageView swipeupOnboardingImage = ViewBindings.findChildViewById(rootView, id);
      if (swipeupOnboardingImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type throws
      // ClassCastException here instead of the missing-ID error.
      return new SwipeupOnboardingBottomSheetBinding((LinearLayout) rootView,
          swipeupOnboardingAllRight, swipeupOnboardingContainer, swipeupOnboardingDetail,
          swipeupOnboardingHeader, swipeupOnboardingImage);
    }
    // Reached only through a break, so id is the ID of the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
