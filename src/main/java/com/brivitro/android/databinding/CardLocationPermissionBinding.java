/*
 * Binds card_location_permission: the root CardView, also exposed as locationPermissionCard, plus
 * two ImageViews and a TextView inside it. The inflate overloads inflate unattached, optionally
 * add the root to parent, and defer to bind. bind looks up the three children in a fixed order,
 * stops at the first absent one and throws a NullPointerException carrying that id's resource
 * name; only after all three are found does it cast the root.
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

public final class CardLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardLocationPermissionFlag;

  @NonNull
  public final ImageView cardLocationPermissionSearchIcon;

  @NonNull
  public final TextView cardLocationPermissionText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CardView locationPermissionCard;

  private CardLocationPermissionBinding(@NonNull CardView rootView,
      @NonNull ImageView cardLocationPermissionFlag,
      @NonNull ImageView cardLocationPermissionSearchIcon,
      @NonNull TextView cardLocationPermissionText, @NonNull CardView locationPermissionCard) {
    this.rootView = rootView;
    this.cardLocationPermissionFlag = cardLocationPermissionFlag;
    this.cardLocationPermissionSearchIcon = cardLocationPermissionSearchIcon;
    this.cardLocationPermissionText = cardLocationPermissionText;
    this.locationPermissionCard = locationPermissionCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's XML layout params be resolved for parent
    // without adding it; adding happens below only on request.
    View root = inflater.inflate(R.layout.card_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLocationPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Returning from inside the block means all lookups passed; falling out of it means a break
    // left id at the missing child, e.g. a missing text view leaves
    // R.id.card_location_permission_text.
    missingId: {
      id = R.id.card_location_permission_flag;
      ImageView cardLocationPermissionFlag = ViewBindings.findChildViewById(rootView, id);
      if (cardLocationPermissionFlag == null) {
        break missingId;
      }

      id = R.id.card_location_permission_search_icon;
      ImageView cardLocationPermissionSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardLocationPermissionSearchIcon == null) {
        break missingId;
      }

      id = R.id.card_location_permission_text;
      TextView cardLocationPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (cardLocationPermissionText == null) {
        break missingId;
      }

      // Cast after the lookups, so a root that is not a CardView fails with ClassCastException
      // only once all three children are found.
      CardView locationPermissionCard = (CardView) rootView;

      return new CardLocationPermissionBinding((CardView) rootView, cardLocationPermissionFlag,
          cardLocationPermissionSearchIcon, cardLocationPermissionText, locationPermissionCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
