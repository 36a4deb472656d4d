/*
 * Binds a LinearLayout section whose root doubles as the section container and which holds one
 * FrameLayout with id fav_stores_offers. The inflate overloads create the layout and pass the root
 * to bind, which finds the FrameLayout by id or throws, naming that id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ForYouSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout favStoresOffers;

  @NonNull
  public final LinearLayout forYouSectionContainer;

  private ForYouSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout favStoresOffers, @NonNull LinearLayout forYouSectionContainer) {
    this.rootView = rootView;
    this.favStoresOffers = favStoresOffers;
    this.forYouSectionContainer = forYouSectionContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForYouSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForYouSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true, the parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.for_you_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForYouSectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fav_stores_offers;
      FrameLayout favStoresOffers = ViewBindings.findChildViewById(rootView, id);
      if (favStoresOffers == null) {
        break missingId;
      }

      // There is no lookup for the container: it is the root view cast to LinearLayout, so
      // forYouSectionContainer and getRoot return the same object.
      LinearLayout forYouSectionContainer = (LinearLayout) rootView;

      // A root of another type has already failed the cast above with ClassCastException before
      // this line.
      return new ForYouSectionBinding((LinearLayout) rootView, favStoresOffers,
          forYouSectionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
