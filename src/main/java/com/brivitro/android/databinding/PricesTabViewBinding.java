/*
 * Binds the prices tab, whose NestedScrollView root holds a brochure list and a single-offers list
 * with their headers, a banner ad view, two hint cards, and two text views for location permission
 * or manual entry. inflate creates the layout unattached, optionally adds it to a parent, and
 * binds the result. bind can also wrap an existing hierarchy. All nine children are required; the
 * first one missing stops binding and is named in the exception.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.brivitro.android.R;

public final class PricesTabViewBinding implements ViewBinding {
  /**
   * The root is typed as NestedScrollView, so bind casts the passed view to it and getRoot returns
   * it without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView brochureSlider;

  @NonNull
  public final TextView brochureSliderHeader;

  /**
   * dfpBanner is held like any other view here; nothing in this class loads or configures it.
   */
  @NonNull
  public final AdManagerAdView dfpBanner;

  @NonNull
  public final TextView enterLocationManually;

  @NonNull
  public final TextView giveLocationPermission;

  @NonNull
  public final CardView noLocationHint;

  @NonNull
  public final CardView noOffersHint;

  @NonNull
  public final RecyclerView singleOffersSlider;

  @NonNull
  public final TextView singleOffersSliderHeader;

  private PricesTabViewBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView brochureSlider, @NonNull TextView brochureSliderHeader,
      @NonNull AdManagerAdView dfpBanner, @NonNull TextView enterLocationManually,
      @NonNull TextView giveLocationPermission, @NonNull CardView noLocationHint,
      @NonNull CardView noOffersHint, @NonNull RecyclerView singleOffersSlider,
      @NonNull TextView singleOffersSliderHeader) {
    this.rootView = rootView;
    this.brochureSlider = brochureSlider;
    this.brochureSliderHeader = brochureSliderHeader;
    this.dfpBanner = dfpBanner;
    this.enterLocationManually = enterLocationManually;
    this.giveLocationPermission = giveLocationPermission;
    this.noLocationHint = noLocationHint;
    this.noOffersHint = noOffersHint;
    this.singleOffersSlider = singleOffersSlider;
    this.singleOffersSliderHeader = singleOffersSliderHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PricesTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricesTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater. attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.prices_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricesTabViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, from brochure_slider to single_offers_slider_header. Each
    // one sets id first, so a break leaves the failed id behind.
    missingId: {
      id = R.id.brochure_slider;
      // findChildViewById returns a generic type inferred from this variable. A view with this id
      // but a different class therefore fails with ClassCastException at the assignment rather
      // than returning null.
      RecyclerView brochureSlider = ViewBindings.findChildViewById(rootView, id);
      if (brochureSlider == null) {
        break missingId;
      }

      id = R.id.brochure_slider_header;
      TextView brochureSliderHeader = ViewBindings.findChildViewById(rootView, id);
      if (brochureSliderHeader == null) {
        break missingId;
      }

      id = R.id.dfp_banner;
      AdManagerAdView dfpBanner = ViewBindings.findChildViewById(rootView, id);
      if (dfpBanner == null) {
        break missingId;
      }

      id = R.id.enter_location_manually;
      TextView enterLocationManually = ViewBindings.findChildViewById(rootView, id);
      if (enterLocationManually == null) {
        break missingId;
      }

      id = R.id.give_location_permission;
      TextView giveLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (giveLocationPermission == null) {
        break missingId;
      }

      id = R.id.no_location_hint;
      CardView noLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (noLocationHint == null) {
        break missingId;
      }

      id = R.id.no_offers_hint;
      CardView noOffersHint = ViewBindings.findChildViewById(rootView, id);
      if (noOffersHint == null) {
        break missingId;
      }

      id = R.id.single_offers_slider;
      RecyclerView singleOffersSlider = ViewBindings.findChildViewById(rootView, id);
      if (singleOffersSlider == null) {
        break missingId;
      }

      id = R.id.single_offers_slider_header;
      TextView singleOffersSliderHeader = ViewBindings.findChildViewById(rootView, id);
      if (singleOffersSliderHeader == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new PricesTabViewBinding((NestedScrollView) rootView, brochureSlider,
          brochureSliderHeader, dfpBanner, enterLocationManually, giveLocationPermission,
          noLocationHint, noOffersHint, singleOffersSlider, singleOffersSliderHeader);
    }
    // Example: if no_location_hint is absent, id is R.id.no_location_hint, and the three lookups
    // after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
