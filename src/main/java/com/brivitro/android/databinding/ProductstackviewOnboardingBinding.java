/*
 * Binds the onboarding layout for the product stack view: a LinearLayout root that holds a Lottie
 * animation view and a text view. inflate creates the layout and passes its root to bind. bind
 * finds both children by id and, if either is absent, throws an exception naming the first missing
 * id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brivitro.android.R;

public final class ProductstackviewOnboardingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView productStackViewOnboardingAnimation;

  @NonNull
  public final TextView productStackViewOnboardingDoneText;

  private ProductstackviewOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView productStackViewOnboardingAnimation,
      @NonNull TextView productStackViewOnboardingDoneText) {
    this.rootView = rootView;
    this.productStackViewOnboardingAnimation = productStackViewOnboardingAnimation;
    this.productStackViewOnboardingDoneText = productStackViewOnboardingDoneText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given parent-based layout
   * params.
   */
  @NonNull
  public static ProductstackviewOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductstackviewOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the new root, not parent, is returned and bound. addView attaches it
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.productstackview_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductstackviewOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the shared error path below can name the view that was not
    // found. The animation is checked first and the done text second.
    missingId: {
      id = R.id.productStackView_onboarding_animation;
      LottieAnimationView productStackViewOnboardingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (productStackViewOnboardingAnimation == null) {
        break missingId;
      }

      id = R.id.productStackView_onboarding_done_text;
      TextView productStackViewOnboardingDoneText = ViewBindings.findChildViewById(rootView, id);
      if (productStackViewOnboardingDoneText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when both children
      // exist.
      return new ProductstackviewOnboardingBinding((LinearLayout) rootView,
          productStackViewOnboardingAnimation, productStackViewOnboardingDoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
