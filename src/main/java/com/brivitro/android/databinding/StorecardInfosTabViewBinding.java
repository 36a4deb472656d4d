/*
 * Exposes the store info tab's views as typed fields: three action frames, two expandable headed
 * text views and a location text. Either inflate overload builds the tree from
 * storecard_infos_tab_view and passes its root to bind. bind resolves six ids in order and, once
 * all are found, casts the root to LinearLayout. It throws an error naming the first id it cannot
 * find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.widget.ExpandableHeadedTextView;

public final class StorecardInfosTabViewBinding implements ViewBinding {
  /**
   * Set from the bound view by a cast in bind, so a root that is not a LinearLayout throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionRoute;

  @NonNull
  public final FrameLayout actionShare;

  @NonNull
  public final FrameLayout actionWebsite;

  @NonNull
  public final ExpandableHeadedTextView storeDescription;

  @NonNull
  public final TextView storeLocation;

  @NonNull
  public final ExpandableHeadedTextView storeOpeningHours;

  private StorecardInfosTabViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionRoute, @NonNull FrameLayout actionShare,
      @NonNull FrameLayout actionWebsite, @NonNull ExpandableHeadedTextView storeDescription,
      @NonNull TextView storeLocation, @NonNull ExpandableHeadedTextView storeOpeningHours) {
    this.rootView = rootView;
    this.actionRoute = actionRoute;
    this.actionShare = actionShare;
    this.actionWebsite = actionWebsite;
    this.storeDescription = storeDescription;
    this.storeLocation = storeLocation;
    this.storeOpeningHours = storeOpeningHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorecardInfosTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorecardInfosTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, the inflated root is returned,
    // and the addView below does the attaching.
    View root = inflater.inflate(R.layout.storecard_infos_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorecardInfosTabViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and the first miss breaks out with id set to it. For example, if
    // store_location is absent, the three action frames and store_description were found, and
    // store_opening_hours is never checked.
    missingId: {
      id = R.id.action_route;
      FrameLayout actionRoute = ViewBindings.findChildViewById(rootView, id);
      if (actionRoute == null) {
        break missingId;
      }

      id = R.id.action_share;
      FrameLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_website;
      FrameLayout actionWebsite = ViewBindings.findChildViewById(rootView, id);
      if (actionWebsite == null) {
        break missingId;
      }

      id = R.id.store_description;
      ExpandableHeadedTextView storeDescription = ViewBindings.findChildViewById(rootView, id);
      if (storeDescription == null) {
        break missingId;
      }

      id = R.id.store_location;
      TextView storeLocation = ViewBindings.findChildViewById(rootView, id);
      if (storeLocation == null) {
        break missingId;
      }

      id = R.id.store_opening_hours;
      ExpandableHeadedTextView storeOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (storeOpeningHours == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a missing child is reported before
      // a wrong root type would be.
      return new StorecardInfosTabViewBinding((LinearLayout) rootView, actionRoute, actionShare,
          actionWebsite, storeDescription, storeLocation, storeOpeningHours);
    }
    // Reached only through a break; id still holds the view that was not found, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
