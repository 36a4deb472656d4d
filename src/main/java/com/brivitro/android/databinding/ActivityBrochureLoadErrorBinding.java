/*
 * Binds the activity_brochure_load_error layout into one object whose public fields give typed
 * access to five views: a header RelativeLayout, a hint TextView, a hint CardView, a fallback
 * FrameLayout and an AppBarLayout, all under a CoordinatorLayout root. Callers either inflate the
 * layout through one of the inflate methods, both of which end in bind, or pass an already
 * inflated root straight to bind. bind looks each view up by id in a fixed order and stops at the
 * first absent one, so the thrown message names only that view.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.brivitro.android.R;

public final class ActivityBrochureLoadErrorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout expiredBrochureHeaderLayout;

  @NonNull
  public final TextView expiredBrochureHint;

  @NonNull
  public final CardView expiredBrochureHintCard;

  @NonNull
  public final FrameLayout fallbackContent;

  @NonNull
  public final AppBarLayout fallbackHint;

  private ActivityBrochureLoadErrorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout expiredBrochureHeaderLayout, @NonNull TextView expiredBrochureHint,
      @NonNull CardView expiredBrochureHintCard, @NonNull FrameLayout fallbackContent,
      @NonNull AppBarLayout fallbackHint) {
    this.rootView = rootView;
    this.expiredBrochureHeaderLayout = expiredBrochureHeaderLayout;
    this.expiredBrochureHint = expiredBrochureHint;
    this.expiredBrochureHintCard = expiredBrochureHintCard;
    this.fallbackContent = fallbackContent;
    this.fallbackHint = fallbackHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrochureLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root gets no layout params from
    // a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrochureLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and the add is done by hand below. With true,
    // inflate would return the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_brochure_load_error, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrochureLoadErrorBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The labelled block holds the success path. id is set before each lookup, so after any break
    // it still holds the id of the view that failed.
    missingId: {
      id = R.id.expired_brochure_header_layout;
      RelativeLayout expiredBrochureHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredBrochureHeaderLayout == null) {
        break missingId;
      }

      id = R.id.expired_brochure_hint;
      TextView expiredBrochureHint = ViewBindings.findChildViewById(rootView, id);
      if (expiredBrochureHint == null) {
        break missingId;
      }

      id = R.id.expired_brochure_hint_card;
      CardView expiredBrochureHintCard = ViewBindings.findChildViewById(rootView, id);
      if (expiredBrochureHintCard == null) {
        break missingId;
      }

      id = R.id.fallback_content;
      FrameLayout fallbackContent = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContent == null) {
        break missingId;
      }

      id = R.id.fallback_hint;
      AppBarLayout fallbackHint = ViewBindings.findChildViewById(rootView, id);
      if (fallbackHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a CoordinatorLayout, even
      // when all five children were found.
      return new ActivityBrochureLoadErrorBinding((CoordinatorLayout) rootView,
          expiredBrochureHeaderLayout, expiredBrochureHint, expiredBrochureHintCard, fallbackContent,
          fallbackHint);
    }
    // getResourceName turns the int id into its full resource name in package:type/entry form. For
    // example, a missing hint card gives a message that ends with the expired_brochure_hint_card
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
