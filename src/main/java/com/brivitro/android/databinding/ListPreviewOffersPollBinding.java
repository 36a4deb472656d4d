/*
 * Wraps a card layout and exposes its button, two text views and the card root as typed fields.
 * Both inflate overloads create the views and pass the root to bind, which finds each child by id
 * and throws as soon as one is missing. bind also accepts a view inflated elsewhere. The root card
 * is held twice, as rootView and as previewOffersPoll.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ListPreviewOffersPollBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView previewOffersPoll;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textBackside;

  /**
   * Private, so an instance comes only from bind, after every child has been found.
   */
  private ListPreviewOffersPollBinding(@NonNull CardView rootView, @NonNull Button button,
      @NonNull CardView previewOffersPoll, @NonNull TextView text,
      @NonNull TextView textBackside) {
    this.rootView = rootView;
    this.button = button;
    this.previewOffersPoll = previewOffersPoll;
    this.text = text;
    this.textBackside = textBackside;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPreviewOffersPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPreviewOffersPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root,
    // which is then attached by hand. parent must be non-null whenever attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.list_preview_offers_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPreviewOffersPollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if text is missing, the message is built from R.id.text.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is itself the previewOffersPoll view. If the root is not a CardView, this throws
      // ClassCastException, after button has already been found.
      CardView previewOffersPoll = (CardView) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_backside;
      TextView textBackside = ViewBindings.findChildViewById(rootView, id);
      if (textBackside == null) {
        break missingId;
      }

      return new ListPreviewOffersPollBinding((CardView) rootView, button, previewOffersPoll, text,
          textBackside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
