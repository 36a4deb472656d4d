/*
 * Exposes the related_offers_view layout as typed fields, found by ID under a RelativeLayout root.
 * inflate builds the tree and passes its root to bind. bind performs four child lookups and fails
 * on the first missing one with an exception naming its ID. Unlike the other fields, previewOffers
 * is not looked up but is the root itself, so previewOffers and getRoot() return the same object.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class RelatedOffersViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerOffers;

  @NonNull
  public final CardView hintNoOffers;

  /**
   * Same object as rootView, so changing its visibility or layout affects the whole inflated
   * layout.
   */
  @NonNull
  public final RelativeLayout previewOffers;

  @NonNull
  public final RecyclerView previewOffersList;

  @NonNull
  public final ProgressBar progressOffers;

  private RelatedOffersViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerOffers, @NonNull CardView hintNoOffers,
      @NonNull RelativeLayout previewOffers, @NonNull RecyclerView previewOffersList,
      @NonNull ProgressBar progressOffers) {
    this.rootView = rootView;
    this.headerOffers = headerOffers;
    this.hintNoOffers = hintNoOffers;
    this.previewOffers = previewOffers;
    this.previewOffersList = previewOffersList;
    this.progressOffers = progressOffers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedOffersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedOffersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.related_offers_view, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedOffersViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so the failure path below reports
    // whichever view broke out of this block.
    missingId: {
      id = R.id.header_offers;
      TextView headerOffers = ViewBindings.findChildViewById(rootView, id);
      if (headerOffers == null) {
        break missingId;
      }

      id = R.id.hint_no_offers;
      CardView hintNoOffers = ViewBindings.findChildViewById(rootView, id);
      if (hintNoOffers == null) {
        break missingId;
      }

      // The root layout itself is the preview_offers view
      RelativeLayout previewOffers = (RelativeLayout) rootView;

      id = R.id.preview_offers_list;
      RecyclerView previewOffersList = ViewBindings.findChildViewById(rootView, id);
      if (previewOffersList == null) {
        break missingId;
      }

      id = R.id.progress_offers;
      ProgressBar progressOffers = ViewBindings.findChildViewById(rootView, id);
      if (progressOffers == null) {
        break missingId;
      }

      // The root cast here and the one for previewOffers both require the layout root to be a
      // RelativeLayout, else a ClassCastException is thrown.
      return new RelatedOffersViewBinding((RelativeLayout) rootView, headerOffers, hintNoOffers,
          previewOffers, previewOffersList, progressOffers);
    }
    // For example, if preview_offers_list is absent the exception names it, and progress_offers is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
