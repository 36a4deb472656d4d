/*
 * Binds the rating reminder popup: a question text, buttons for now and feedback, a later icon,
 * and the FrameLayout root, which is also exposed as the background field. inflate creates the
 * layout unattached, optionally adds it to a parent, and binds the new root. Binding fails on the
 * first missing child id and names it.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class PopupRatingReminderBinding implements ViewBinding {
  /**
   * This is the same FrameLayout object as popupRrBackground; both fields point at the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout popupRrBackground;

  @NonNull
  public final Button popupRrBtnFeedback;

  @NonNull
  public final ImageView popupRrBtnLater;

  @NonNull
  public final Button popupRrBtnNow;

  @NonNull
  public final TextView ratingReminderQuestion;

  private PopupRatingReminderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout popupRrBackground, @NonNull Button popupRrBtnFeedback,
      @NonNull ImageView popupRrBtnLater, @NonNull Button popupRrBtnNow,
      @NonNull TextView ratingReminderQuestion) {
    this.rootView = rootView;
    this.popupRrBackground = popupRrBackground;
    this.popupRrBtnFeedback = popupRrBtnFeedback;
    this.popupRrBtnLater = popupRrBtnLater;
    this.popupRrBtnNow = popupRrBtnNow;
    this.ratingReminderQuestion = ratingReminderQuestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRatingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and is not given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRatingReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_rating_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRatingReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first and needs no id, so a root that is not a FrameLayout fails with
      // ClassCastException before any child lookup. id is assigned only by the lookups below,
      // which are all the failure path reads.
      FrameLayout popupRrBackground = (FrameLayout) rootView;

      id = R.id.popup_rr_btn_feedback;
      Button popupRrBtnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (popupRrBtnFeedback == null) {
        break missingId;
      }

      id = R.id.popup_rr_btn_later;
      ImageView popupRrBtnLater = ViewBindings.findChildViewById(rootView, id);
      if (popupRrBtnLater == null) {
        break missingId;
      }

      id = R.id.popup_rr_btn_now;
      Button popupRrBtnNow = ViewBindings.findChildViewById(rootView, id);
      if (popupRrBtnNow == null) {
        break missingId;
      }

      id = R.id.rating_reminder_question;
      TextView ratingReminderQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ratingReminderQuestion == null) {
        break missingId;
      }

      return new PopupRatingReminderBinding((FrameLayout) rootView, popupRrBackground,
          popupRrBtnFeedback, popupRrBtnLater, popupRrBtnNow, ratingReminderQuestion);
    }
    // Example: if popup_rr_btn_now is the first absent view, id equals R.id.popup_rr_btn_now and
    // the rating_reminder_question lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
