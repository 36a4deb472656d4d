/*
 * Holds typed references to the views of the top deal section preview layout, whose root is a
 * LinearLayout. Either inflate overload inflates the layout without attaching it, adds it to the
 * parent only when asked, and then hands the root to bind. bind looks up each child by id and
 * builds the holder, and its fields are fixed from then on. If any child is absent, bind throws
 * before a holder exists, so callers never get a partly filled binding.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class TopDealSectionPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerOffers;

  @NonNull
  public final RecyclerView previewCompanyRv;

  @NonNull
  public final LinearLayout previewOffers;

  @NonNull
  public final RecyclerView previewOffersRv;

  @NonNull
  public final LinearLayout progressOffers;

  private TopDealSectionPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerOffers, @NonNull RecyclerView previewCompanyRv,
      @NonNull LinearLayout previewOffers, @NonNull RecyclerView previewOffersRv,
      @NonNull LinearLayout progressOffers) {
    this.rootView = rootView;
    this.headerOffers = headerOffers;
    this.previewCompanyRv = previewCompanyRv;
    this.previewOffers = previewOffers;
    this.previewOffersRv = previewOffersRv;
    this.progressOffers = progressOffers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDealSectionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. The
   * layout is inflated unattached and added afterwards, so parent can still supply layout params
   * while this method decides on attaching.
   */
  @NonNull
  public static TopDealSectionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_deal_section_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDealSectionPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.header_offers;
      TextView headerOffers = ViewBindings.findChildViewById(rootView, id);
      if (headerOffers == null) {
        break missingId;
      }

      id = R.id.preview_company_rv;
      RecyclerView previewCompanyRv = ViewBindings.findChildViewById(rootView, id);
      if (previewCompanyRv == null) {
        break missingId;
      }

      // previewOffers is the root view itself rather than a child, so it needs no lookup and can
      // never be missing. The cast requires the root to be a LinearLayout.
      LinearLayout previewOffers = (LinearLayout) rootView;

      id = R.id.preview_offers_rv;
      RecyclerView previewOffersRv = ViewBindings.findChildViewById(rootView, id);
      if (previewOffersRv == null) {
        break missingId;
      }

      id = R.id.progress_offers;
      LinearLayout progressOffers = ViewBindings.findChildViewById(rootView, id);
      if (progressOffers == null) {
        break missingId;
      }

      return new TopDealSectionPreviewBinding((LinearLayout) rootView, headerOffers,
          previewCompanyRv, previewOffers, previewOffersRv, progressOffers);
    }
    // id still holds the id whose lookup failed, because each step sets id before its lookup and
    // breaks right after a null result. For example, a missing preview_offers_rv puts that
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
