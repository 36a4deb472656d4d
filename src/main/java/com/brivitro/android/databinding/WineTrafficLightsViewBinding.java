/*
 * Holds references to three WineTrafficLightView children, for price, rating and user ratings,
 * inside a layout that is inflated straight into a parent supplied by the caller. inflate requires
 * a non-null parent, attaches the layout to it and binds against that parent, so getRoot returns
 * the parent. bind resolves each child by id and throws with the resource name of the first one
 * that is missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.product_summary.WineTrafficLightView;

import java.util.Objects;

public final class WineTrafficLightsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WineTrafficLightView price;

  @NonNull
  public final WineTrafficLightView rating;

  @NonNull
  public final WineTrafficLightView userRatings;

  private WineTrafficLightsViewBinding(@NonNull View rootView, @NonNull WineTrafficLightView price,
      @NonNull WineTrafficLightView rating, @NonNull WineTrafficLightView userRatings) {
    this.rootView = rootView;
    this.price = price;
    this.rating = rating;
    this.userRatings = userRatings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static WineTrafficLightsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent fails here, before any inflation, since bind would have no view to search.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.wine_traffic_lights_view, parent);
    return bind(parent);
  }

  /**
   * Works on any view that already contains the three children, such as a parent inflated earlier.
   * No type check is made on rootView itself.
   */
  @NonNull
  public static WineTrafficLightsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.price;
      WineTrafficLightView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rating;
      WineTrafficLightView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.user_ratings;
      WineTrafficLightView userRatings = ViewBindings.findChildViewById(rootView, id);
      if (userRatings == null) {
        break missingId;
      }

      return new WineTrafficLightsViewBinding(rootView, price, rating, userRatings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
