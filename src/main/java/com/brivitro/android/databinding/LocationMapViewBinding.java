/*
 * Binds a CoordinatorLayout screen with a MapView, a FloatingActionButton, a TextView, two
 * LocationSearchView instances each inside its own CardView, a LinearLayout and a RecyclerView.
 * Each inflate overload builds the hierarchy and passes its root to bind. bind finds the nine
 * children by id in field order and throws NullPointerException naming the first id it cannot
 * find. The root is returned by getRoot and also stored as locationMapViewRoot. MapView expects
 * its host to forward lifecycle calls to it; this class only holds the reference, so that
 * forwarding is left to callers.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.R;
import com.brivitro.android.location.LocationSearchView;

public final class LocationMapViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as TextView, so callers get only the TextView API through this field.
   */
  @NonNull
  public final TextView activateLocationButton;

  /**
   * bottomLocationSearch and topLocationSearch share a type but are separate views with separate
   * ids. Each is paired with its own CardView wrapper field.
   */
  @NonNull
  public final LocationSearchView bottomLocationSearch;

  @NonNull
  public final CardView bottomLocationSearchWrapper;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final RecyclerView listLocationSuggestions;

  @NonNull
  public final FloatingActionButton locateMeButton;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout locationMapViewRoot;

  @NonNull
  public final MapView map;

  @NonNull
  public final LocationSearchView topLocationSearch;

  @NonNull
  public final CardView topLocationSearchWrapper;

  /**
   * Private, so an instance exists only after bind has found all nine children. rootView and
   * locationMapViewRoot receive the same instance.
   */
  private LocationMapViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView activateLocationButton,
      @NonNull LocationSearchView bottomLocationSearch,
      @NonNull CardView bottomLocationSearchWrapper, @NonNull LinearLayout bottomPanel,
      @NonNull RecyclerView listLocationSuggestions,
      @NonNull FloatingActionButton locateMeButton,
      @NonNull CoordinatorLayout locationMapViewRoot, @NonNull MapView map,
      @NonNull LocationSearchView topLocationSearch,
      @NonNull CardView topLocationSearchWrapper) {
    this.rootView = rootView;
    this.activateLocationButton = activateLocationButton;
    this.bottomLocationSearch = bottomLocationSearch;
    this.bottomLocationSearchWrapper = bottomLocationSearchWrapper;
    this.bottomPanel = bottomPanel;
    this.listLocationSuggestions = listLocationSuggestions;
    this.locateMeButton = locateMeButton;
    this.locationMapViewRoot = locationMapViewRoot;
    this.map = map;
    this.topLocationSearch = topLocationSearch;
    this.topLocationSearchWrapper = topLocationSearchWrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attaching happens below. parent must
    // be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.location_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMapViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failing view. For example,
    // if map is absent, the first six lookups and the root cast succeed, then id becomes R.id.map
    // and the message names map.
    missingId: {
      id = R.id.activate_location_button;
      TextView activateLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (activateLocationButton == null) {
        break missingId;
      }

      id = R.id.bottom_location_search;
      LocationSearchView bottomLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (bottomLocationSearch == null) {
        break missingId;
      }

      id = R.id.bottom_location_search_wrapper;
      CardView bottomLocationSearchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomLocationSearchWrapper == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.list_location_suggestions;
      RecyclerView listLocationSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (listLocationSuggestions == null) {
        break missingId;
      }

      id = R.id.locate_me_button;
      FloatingActionButton locateMeButton = ViewBindings.findChildViewById(rootView, id);
      if (locateMeButton == null) {
        break missingId;
      }

      // The root itself is locationMapViewRoot. It is cast between lookups, so a root of the wrong
      // type throws ClassCastException only after the first six children were found.
      CoordinatorLayout locationMapViewRoot = (CoordinatorLayout) rootView;

      // The MapView is found like any other child; nothing here initialises it or requests a map.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.top_location_search;
      LocationSearchView topLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (topLocationSearch == null) {
        break missingId;
      }

      id = R.id.top_location_search_wrapper;
      CardView topLocationSearchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topLocationSearchWrapper == null) {
        break missingId;
      }

      // Casts rootView again for the root field; both root fields end up pointing to the same
      // CoordinatorLayout.
      return new LocationMapViewBinding((CoordinatorLayout) rootView, activateLocationButton,
          bottomLocationSearch, bottomLocationSearchWrapper, bottomPanel, listLocationSuggestions,
          locateMeButton, locationMapViewRoot, map, topLocationSearch, topLocationSearchWrapper);
    }
    // Reached only through a break. The failing id is resolved to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
