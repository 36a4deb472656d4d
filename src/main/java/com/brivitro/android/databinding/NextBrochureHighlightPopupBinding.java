/*
 * Binds a popup layout with a LinearLayout root to its two text views and a Lottie animation view.
 * inflate creates the root, optionally adds it to a parent, and hands it to bind. bind finds each
 * of the three views by id and throws, naming the first one absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brivitro.android.R;

public final class NextBrochureHighlightPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView highlightPopupIRemember;

  @NonNull
  public final TextView highlightPopupMessage;

  @NonNull
  public final LottieAnimationView highlightPopupSwipeupAnimation;

  private NextBrochureHighlightPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView highlightPopupIRemember, @NonNull TextView highlightPopupMessage,
      @NonNull LottieAnimationView highlightPopupSwipeupAnimation) {
    this.rootView = rootView;
    this.highlightPopupIRemember = highlightPopupIRemember;
    this.highlightPopupMessage = highlightPopupMessage;
    this.highlightPopupSwipeupAnimation = highlightPopupSwipeupAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextBrochureHighlightPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextBrochureHighlightPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the popup's own root; parent must be
    // non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.next_brochure_highlight_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextBrochureHighlightPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several ids are missing the message names
      // highlight_popup_i_remember first, then the message view, then the animation view.
      id = R.id.highlight_popup_i_remember;
      TextView highlightPopupIRemember = ViewBindings.findChildViewById(rootView, id);
      if (highlightPopupIRemember == null) {
        break missingId;
      }

      id = R.id.highlight_popup_message;
      TextView highlightPopupMessage = ViewBindings.findChildViewById(rootView, id);
      if (highlightPopupMessage == null) {
        break missingId;
      }

      id = R.id.highlight_popup_swipeup_animation;
      // The result is assigned to LottieAnimationView, so a view with this id but of another type
      // fails with ClassCastException instead of the missing-view error.
      LottieAnimationView highlightPopupSwipeupAnimation = ViewBindings.findChildViewById(rootView, id);
      if (highlightPopupSwipeupAnimation == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the popup's root type and happens only after all three
      // views were found.
      return new NextBrochureHighlightPopupBinding((LinearLayout) rootView,
          highlightPopupIRemember, highlightPopupMessage, highlightPopupSwipeupAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
