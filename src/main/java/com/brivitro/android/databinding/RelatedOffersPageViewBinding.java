/*
 * Wraps the views of the related_offers_page_view layout so callers reach each one through a typed
 * field instead of repeated lookups. Callers either inflate the layout, which builds the view tree
 * and hands its root to bind, or call bind directly on a tree they already hold. bind finds every
 * required child by ID, and construction succeeds only when all eleven are found. Otherwise it
 * throws and names the first absent ID. The root must be a NestedScrollView, since bind casts it
 * to one.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class RelatedOffersPageViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView loadingNextBrochure;

  /**
   * Holds a nested binding built from the loading_related_offers child view rather than the raw
   * view itself.
   */
  @NonNull
  public final GridStubOffersBinding loadingRelatedOffers;

  @NonNull
  public final CardView nextBrochure;

  @NonNull
  public final TextView nextBrochureCompany;

  @NonNull
  public final TextView nextBrochureHeader;

  @NonNull
  public final SimpleDraweeView nextBrochureImage;

  @NonNull
  public final TextView nextBrochureTitle;

  @NonNull
  public final TextView nextBrochureValidity;

  @NonNull
  public final RecyclerView relatedOffers;

  @NonNull
  public final CardView relatedOffersFallback;

  @NonNull
  public final TextView relatedOffersHeader;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private RelatedOffersPageViewBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView loadingNextBrochure, @NonNull GridStubOffersBinding loadingRelatedOffers,
      @NonNull CardView nextBrochure, @NonNull TextView nextBrochureCompany,
      @NonNull TextView nextBrochureHeader, @NonNull SimpleDraweeView nextBrochureImage,
      @NonNull TextView nextBrochureTitle, @NonNull TextView nextBrochureValidity,
      @NonNull RecyclerView relatedOffers, @NonNull CardView relatedOffersFallback,
      @NonNull TextView relatedOffersHeader) {
    this.rootView = rootView;
    this.loadingNextBrochure = loadingNextBrochure;
    this.loadingRelatedOffers = loadingRelatedOffers;
    this.nextBrochure = nextBrochure;
    this.nextBrochureCompany = nextBrochureCompany;
    this.nextBrochureHeader = nextBrochureHeader;
    this.nextBrochureImage = nextBrochureImage;
    this.nextBrochureTitle = nextBrochureTitle;
    this.nextBrochureValidity = nextBrochureValidity;
    this.relatedOffers = relatedOffers;
    this.relatedOffersFallback = relatedOffersFallback;
    this.relatedOffersHeader = relatedOffersHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedOffersPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedOffersPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but false for attaching, so the inflater can derive layout params from the
    // parent without adding the view. The add happens separately below, so bind still receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.related_offers_page_view, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedOffersPageViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup fails and breaks out of
    // this block, id still names the view that was missing.
    missingId: {
      id = R.id.loading_next_brochure;
      // findChildViewById searches only below rootView, so every ID here must belong to a
      // descendant of the root, not the root itself.
      CardView loadingNextBrochure = ViewBindings.findChildViewById(rootView, id);
      if (loadingNextBrochure == null) {
        break missingId;
      }

      id = R.id.loading_related_offers;
      View loadingRelatedOffers = ViewBindings.findChildViewById(rootView, id);
      if (loadingRelatedOffers == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the remaining lookups
      // run.
      GridStubOffersBinding binding_loadingRelatedOffers = GridStubOffersBinding.bind(loadingRelatedOffers);

      id = R.id.next_brochure;
      CardView nextBrochure = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochure == null) {
        break missingId;
      }

      id = R.id.next_brochure_company;
      TextView nextBrochureCompany = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureCompany == null) {
        break missingId;
      }

      id = R.id.next_brochure_header;
      TextView nextBrochureHeader = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureHeader == null) {
        break missingId;
      }

      id = R.id.next_brochure_image;
      SimpleDraweeView nextBrochureImage = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureImage == null) {
        break missingId;
      }

      id = R.id.next_brochure_title;
      TextView nextBrochureTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureTitle == null) {
        break missingId;
      }

      id = R.id.next_brochure_validity;
      TextView nextBrochureValidity = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureValidity == null) {
        break missingId;
      }

      id = R.id.related_offers;
      RecyclerView relatedOffers = ViewBindings.findChildViewById(rootView, id);
      if (relatedOffers == null) {
        break missingId;
      }

      id = R.id.related_offers_fallback;
      CardView relatedOffersFallback = ViewBindings.findChildViewById(rootView, id);
      if (relatedOffersFallback == null) {
        break missingId;
      }

      id = R.id.related_offers_header;
      TextView relatedOffersHeader = ViewBindings.findChildViewById(rootView, id);
      if (relatedOffersHeader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new RelatedOffersPageViewBinding((NestedScrollView) rootView, loadingNextBrochure,
          binding_loadingRelatedOffers, nextBrochure, nextBrochureCompany, nextBrochureHeader,
          nextBrochureImage, nextBrochureTitle, nextBrochureValidity, relatedOffers,
          relatedOffersFallback, relatedOffersHeader);
    }
    // Lookups run in field order and stop at the first miss, so if both next_brochure and
    // related_offers are absent the message names next_brochure only. getResourceName gives the
    // full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
