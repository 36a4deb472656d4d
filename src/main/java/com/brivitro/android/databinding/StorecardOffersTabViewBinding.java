/*
 * Exposes the store offers tab as typed fields: a content container, two section headers, a
 * fallback frame, a list of single offers and a brochure carousel. It also holds a nested binding
 * for the loading screen. Either inflate overload builds the storecard_offers_tab_view tree and
 * hands its root to bind. bind resolves seven ids in order and wraps the loading screen view in
 * its own binding. It then casts the root to FrameLayout and throws an error naming the first id
 * it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.widget.OfferCarouselView;

public final class StorecardOffersTabViewBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind, so the layout root must be a FrameLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView currentBrochuresHeader;

  @NonNull
  public final TextView currentSingleOffersHeader;

  /**
   * A child frame found by id, separate from the root FrameLayout that getRoot() returns.
   */
  @NonNull
  public final FrameLayout fallbackContent;

  @NonNull
  public final RecyclerView singleOffers;

  @NonNull
  public final OfferCarouselView storeBrochures;

  /**
   * A child binding, not a view, so the loading screen's own views are reached through this
   * object.
   */
  @NonNull
  public final StorecardOffersTabViewLoadingScreenBinding storecardOffersTabViewLoadingScreenView;

  private StorecardOffersTabViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView currentBrochuresHeader,
      @NonNull TextView currentSingleOffersHeader, @NonNull FrameLayout fallbackContent,
      @NonNull RecyclerView singleOffers, @NonNull OfferCarouselView storeBrochures,
      @NonNull StorecardOffersTabViewLoadingScreenBinding storecardOffersTabViewLoadingScreenView) {
    this.rootView = rootView;
    this.content = content;
    this.currentBrochuresHeader = currentBrochuresHeader;
    this.currentSingleOffersHeader = currentSingleOffersHeader;
    this.fallbackContent = fallbackContent;
    this.singleOffers = singleOffers;
    this.storeBrochures = storeBrochures;
    this.storecardOffersTabViewLoadingScreenView = storecardOffersTabViewLoadingScreenView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorecardOffersTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorecardOffersTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and the inflated root is what
    // gets bound; the addView below does the attaching.
    View root = inflater.inflate(R.layout.storecard_offers_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorecardOffersTabViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order is content, current_brochures_header, current_single_offers_header,
    // fallback_content, single_offers, store_brochures, then the loading screen. For example, if
    // fallback_content is absent, the message names it and the last three are never looked up.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.current_brochures_header;
      TextView currentBrochuresHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentBrochuresHeader == null) {
        break missingId;
      }

      id = R.id.current_single_offers_header;
      TextView currentSingleOffersHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentSingleOffersHeader == null) {
        break missingId;
      }

      id = R.id.fallback_content;
      FrameLayout fallbackContent = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContent == null) {
        break missingId;
      }

      id = R.id.single_offers;
      RecyclerView singleOffers = ViewBindings.findChildViewById(rootView, id);
      if (singleOffers == null) {
        break missingId;
      }

      id = R.id.store_brochures;
      OfferCarouselView storeBrochures = ViewBindings.findChildViewById(rootView, id);
      if (storeBrochures == null) {
        break missingId;
      }

      id = R.id.storecard_offers_tab_view_loading_screen_view;
      // Found as a plain View because it is wrapped in its own binding next instead of being
      // stored directly.
      View storecardOffersTabViewLoadingScreenView = ViewBindings.findChildViewById(rootView, id);
      if (storecardOffersTabViewLoadingScreenView == null) {
        break missingId;
      }
      // The nested bind runs only after the other six views are found; any exception it throws is
      // not caught here and reaches the caller as is.
      StorecardOffersTabViewLoadingScreenBinding binding_storecardOffersTabViewLoadingScreenView = StorecardOffersTabViewLoadingScreenBinding.bind(storecardOffersTabViewLoadingScreenView);

      // The cast to FrameLayout comes after every lookup, so a missing view is reported before a
      // wrong root type would be.
      return new StorecardOffersTabViewBinding((FrameLayout) rootView, content,
          currentBrochuresHeader, currentSingleOffersHeader, fallbackContent, singleOffers,
          storeBrochures, binding_storecardOffersTabViewLoadingScreenView);
    }
    // Reached only through a break; id still holds the view that was not found, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
