/*
 * Binds the fragment_brochure_storemap layout, whose SwipeRefreshLayout root is also the
 * refreshLayout field. The bound views include a card, a map view, a floating action button and
 * several text and layout views. Both inflate overloads end in bind, which resolves ten children
 * by id in a fixed order. If any is missing, bind throws a NullPointerException naming the first
 * one not found. Only when all ten are present does it pass them, together with the root, to the
 * private constructor, which stores each reference unchanged.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.R;

public final class FragmentBrochureStoremapBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView companyTitle;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView fallback;

  @NonNull
  public final LinearLayout infos;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView moreInfos;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final TextView storeOpeningHours;

  @NonNull
  public final TextView storeTitle;

  /**
   * The arguments are positional and several share the TextView type, so the call in bind must
   * keep this exact order. Swapping storeAddress and storeTitle, for example, would still compile
   * but bind the wrong views.
   */
  private FragmentBrochureStoremapBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView card, @NonNull AppCompatTextView companyTitle,
      @NonNull FloatingActionButton fab, @NonNull TextView fallback, @NonNull LinearLayout infos,
      @NonNull MapView map, @NonNull TextView moreInfos,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView storeAddress,
      @NonNull TextView storeOpeningHours, @NonNull TextView storeTitle) {
    this.rootView = rootView;
    this.card = card;
    this.companyTitle = companyTitle;
    this.fab = fab;
    this.fallback = fallback;
    this.infos = infos;
    this.map = map;
    this.moreInfos = moreInfos;
    this.refreshLayout = refreshLayout;
    this.storeAddress = storeAddress;
    this.storeOpeningHours = storeOpeningHours;
    this.storeTitle = storeTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrochureStoremapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrochureStoremapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root even when a parent is given. The manual
    // addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_brochure_storemap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrochureStoremapBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    // A failed lookup at any of the ten steps skips the return and goes to the throw, with id
    // still set to that step's value.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.company_title;
      AppCompatTextView companyTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyTitle == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fallback;
      TextView fallback = ViewBindings.findChildViewById(rootView, id);
      if (fallback == null) {
        break missingId;
      }

      id = R.id.infos;
      LinearLayout infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.map;
      // The MapView is found like any other child; this class only stores the reference.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.more_infos;
      TextView moreInfos = ViewBindings.findChildViewById(rootView, id);
      if (moreInfos == null) {
        break missingId;
      }

      // refreshLayout is the root itself, cast rather than looked up, so it cannot trigger the
      // break. It is the same object that getRoot returns, and the cast throws ClassCastException
      // if the root is some other type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.store_opening_hours;
      TextView storeOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (storeOpeningHours == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      // The root is cast again here for the rootView parameter, so refreshLayout and getRoot yield
      // one and the same view.
      return new FragmentBrochureStoremapBinding((SwipeRefreshLayout) rootView, card, companyTitle,
          fab, fallback, infos, map, moreInfos, refreshLayout, storeAddress, storeOpeningHours,
          storeTitle);
    }
    // Reached only through a break. If store_title is the only missing view, for example, its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
