/*
 * Binds an image, a text, a RecyclerView and a LocationSearchView that are inflated straight into
 * a container the caller supplies. There is no inflate without a parent. The layout's views are
 * attached to parent at inflation, and parent itself becomes the binding's root. bind finds the
 * four children by id under whatever view it is given and throws with the resource name of the
 * first one missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.location.LocationSearchView;

public final class LocationListViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whichever container the views were inflated into or
   * bound from.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icCircle;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final RecyclerView listLocationSuggestions;

  @NonNull
  public final LocationSearchView locationSearch;

  private LocationListViewBinding(@NonNull View rootView, @NonNull ImageView icCircle,
      @NonNull TextView instructionText, @NonNull RecyclerView listLocationSuggestions,
      @NonNull LocationSearchView locationSearch) {
    this.rootView = rootView;
    this.icCircle = icCircle;
    this.instructionText = instructionText;
    this.listLocationSuggestions = listLocationSuggestions;
    this.locationSearch = locationSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required. A null parent fails here with the message parent, before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so they become descendants of
    // parent and can be found from it.
    inflater.inflate(R.layout.location_list_view, parent);
    // bind receives parent, not the inflated result, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static LocationListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup records its id first. If location_search is the only missing child, the first
    // three lookups succeed and the break leaves id equal to R.id.location_search.
    missingId: {
      id = R.id.ic_circle;
      ImageView icCircle = ViewBindings.findChildViewById(rootView, id);
      if (icCircle == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.list_location_suggestions;
      RecyclerView listLocationSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (listLocationSuggestions == null) {
        break missingId;
      }

      id = R.id.location_search;
      LocationSearchView locationSearch = ViewBindings.findChildViewById(rootView, id);
      if (locationSearch == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new LocationListViewBinding(rootView, icCircle, instructionText,
          listLocationSuggestions, locationSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
