/*
 * Binds a layout made of two included cards, each wrapped in its own nested binding, to the view
 * that contains them. Like the table binding, inflate adds the layout straight into a required
 * parent and binds that parent, so getRoot returns the caller's view. bind throws, naming the
 * first of the two included ids it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

import java.util.Objects;

public final class NoLocationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardLocationPermissionBinding locationPermissionView;

  @NonNull
  public final CardMissingLocationBinding missingLocationView;

  private NoLocationViewBinding(@NonNull View rootView,
      @NonNull CardLocationPermissionBinding locationPermissionView,
      @NonNull CardMissingLocationBinding missingLocationView) {
    this.rootView = rootView;
    this.locationPermissionView = locationPermissionView;
    this.missingLocationView = missingLocationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent; its return value is not needed
    // because bind searches parent.
    inflater.inflate(R.layout.no_location_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NoLocationViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.location_permission_view;
      View locationPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionView == null) {
        break missingId;
      }
      // This nested bind runs before missing_location_view is looked up, so an exception from
      // inside the permission card's layout surfaces first.
      CardLocationPermissionBinding binding_locationPermissionView = CardLocationPermissionBinding.bind(locationPermissionView);

      id = R.id.missing_location_view;
      View missingLocationView = ViewBindings.findChildViewById(rootView, id);
      if (missingLocationView == null) {
        break missingId;
      }
      CardMissingLocationBinding binding_missingLocationView = CardMissingLocationBinding.bind(missingLocationView);

      // Both nested bindings exist at this point, so the two fields are never null.
      return new NoLocationViewBinding(rootView, binding_locationPermissionView,
          binding_missingLocationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
