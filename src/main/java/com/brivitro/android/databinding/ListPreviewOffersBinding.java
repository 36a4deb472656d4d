/*
 * Binds the list_preview_offers layout. Its RelativeLayout root holds an all-offers button, a
 * frame, a header, a no-offers hint card, a RecyclerView grid and a progress bar. inflate creates
 * the tree and calls bind, which looks up each child by id in order and throws naming the first id
 * not found. previewOffers is not looked up but taken from the root, so it and getRoot return the
 * same RelativeLayout.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class ListPreviewOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAllOffers;

  @NonNull
  public final FrameLayout frameOffers;

  @NonNull
  public final TextView headerOffers;

  /**
   * A CardView for the no-offers hint; bind leaves its visibility as the layout defines it.
   */
  @NonNull
  public final CardView hintNoOffers;

  /**
   * The same object as rootView: the cast root, not a child found by id.
   */
  @NonNull
  public final RelativeLayout previewOffers;

  /**
   * Only the RecyclerView reference is kept; its adapter and layout manager are set elsewhere.
   */
  @NonNull
  public final RecyclerView previewOffersGrid;

  @NonNull
  public final ProgressBar progressOffers;

  private ListPreviewOffersBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAllOffers, @NonNull FrameLayout frameOffers,
      @NonNull TextView headerOffers, @NonNull CardView hintNoOffers,
      @NonNull RelativeLayout previewOffers, @NonNull RecyclerView previewOffersGrid,
      @NonNull ProgressBar progressOffers) {
    this.rootView = rootView;
    this.buttonAllOffers = buttonAllOffers;
    this.frameOffers = frameOffers;
    this.headerOffers = headerOffers;
    this.hintNoOffers = hintNoOffers;
    this.previewOffers = previewOffers;
    this.previewOffersGrid = previewOffersGrid;
    this.progressOffers = progressOffers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPreviewOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPreviewOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching layout params; attaching happens only through the addView
    // below.
    View root = inflater.inflate(R.layout.list_preview_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPreviewOffersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id" for the error message.
    int id;
    // Lookups run in field order. For example, if header_offers is missing, button_all_offers and
    // frame_offers were found and the message names header_offers.
    missingId: {
      id = R.id.button_all_offers;
      Button buttonAllOffers = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllOffers == null) {
        break missingId;
      }

      id = R.id.frame_offers;
      FrameLayout frameOffers = ViewBindings.findChildViewById(rootView, id);
      if (frameOffers == null) {
        break missingId;
      }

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

      // The root itself serves as previewOffers, with no lookup and no change to id, so this step
      // cannot break out.
      RelativeLayout previewOffers = (RelativeLayout) rootView;

      id = R.id.preview_offers_grid;
      RecyclerView previewOffersGrid = ViewBindings.findChildViewById(rootView, id);
      if (previewOffersGrid == null) {
        break missingId;
      }

      id = R.id.progress_offers;
      ProgressBar progressOffers = ViewBindings.findChildViewById(rootView, id);
      if (progressOffers == null) {
        break missingId;
      }

      // The root is cast again here, and both casts yield the same object. A non-RelativeLayout
      // root would already have failed at the earlier cast.
      return new ListPreviewOffersBinding((RelativeLayout) rootView, buttonAllOffers, frameOffers,
          headerOffers, hintNoOffers, previewOffers, previewOffersGrid, progressOffers);
    }
    // Reached only through a break, so id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
