/*
 * Binds card_missing_location: the root CardView, also exposed as noLocationCard, plus four
 * TextViews and one ImageView inside it. The inflate overloads inflate unattached, optionally add
 * the root to parent, and defer to bind. bind finds the children in a fixed order and throws a
 * NullPointerException naming the first absent id, so a layout change that drops or renames one of
 * these ids breaks binding at runtime.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class CardMissingLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as a TextView, not a Button, so only TextView members are available on it.
   */
  @NonNull
  public final TextView cardMissingLocationEnterLocationButton;

  @NonNull
  public final ImageView cardMissingLocationLogos;

  @NonNull
  public final TextView cardMissingLocationSubtitle;

  @NonNull
  public final TextView cardMissingLocationTitle;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CardView noLocationCard;

  @NonNull
  public final TextView noLocationMessage;

  private CardMissingLocationBinding(@NonNull CardView rootView,
      @NonNull TextView cardMissingLocationEnterLocationButton,
      @NonNull ImageView cardMissingLocationLogos,
      @NonNull TextView cardMissingLocationSubtitle, @NonNull TextView cardMissingLocationTitle,
      @NonNull CardView noLocationCard, @NonNull TextView noLocationMessage) {
    this.rootView = rootView;
    this.cardMissingLocationEnterLocationButton = cardMissingLocationEnterLocationButton;
    this.cardMissingLocationLogos = cardMissingLocationLogos;
    this.cardMissingLocationSubtitle = cardMissingLocationSubtitle;
    this.cardMissingLocationTitle = cardMissingLocationTitle;
    this.noLocationCard = noLocationCard;
    this.noLocationMessage = noLocationMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMissingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMissingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_missing_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMissingLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run as enter button, logos, subtitle, title, then message; if logos and message
      // are both absent, only the logos id is reported.
      id = R.id.card_missing_location_enter_location_button;
      TextView cardMissingLocationEnterLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (cardMissingLocationEnterLocationButton == null) {
        break missingId;
      }

      id = R.id.card_missing_location_logos;
      ImageView cardMissingLocationLogos = ViewBindings.findChildViewById(rootView, id);
      if (cardMissingLocationLogos == null) {
        break missingId;
      }

      id = R.id.card_missing_location_subtitle;
      TextView cardMissingLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardMissingLocationSubtitle == null) {
        break missingId;
      }

      id = R.id.card_missing_location_title;
      TextView cardMissingLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardMissingLocationTitle == null) {
        break missingId;
      }

      // The root cast sits between lookups: a root that is not a CardView throws
      // ClassCastException only after the first four children are found.
      CardView noLocationCard = (CardView) rootView;

      id = R.id.no_location_message;
      TextView noLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (noLocationMessage == null) {
        break missingId;
      }

      // Each field gets the view found above; rootView and noLocationCard are passed the same
      // CardView.
      return new CardMissingLocationBinding((CardView) rootView,
          cardMissingLocationEnterLocationButton, cardMissingLocationLogos,
          cardMissingLocationSubtitle, cardMissingLocationTitle, noLocationCard,
          noLocationMessage);
    }
    // id holds whichever lookup broke out of the block; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
