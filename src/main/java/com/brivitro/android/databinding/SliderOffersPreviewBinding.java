/*
 * Exposes the views of the slider_offers_preview layout as typed fields, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each child by id, uses the root itself as the preview container, and throws an error
 * naming the first id it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class SliderOffersPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAllOffers;

  @NonNull
  public final TextView headerOffers;

  /**
   * This is the root LinearLayout itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout previewOffers;

  @NonNull
  public final RecyclerView previewOffersRv;

  @NonNull
  public final LinearLayout progressOffers;

  private SliderOffersPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAllOffers, @NonNull TextView headerOffers,
      @NonNull LinearLayout previewOffers, @NonNull RecyclerView previewOffersRv,
      @NonNull LinearLayout progressOffers) {
    this.rootView = rootView;
    this.buttonAllOffers = buttonAllOffers;
    this.headerOffers = headerOffers;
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
  public static SliderOffersPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderOffersPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the inflated root itself is
    // returned; the addView below does the attaching.
    View root = inflater.inflate(R.layout.slider_offers_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderOffersPreviewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view. For
    // example, if header_offers is absent, button_all_offers was already found and the message
    // names header_offers.
    missingId: {
      id = R.id.button_all_offers;
      Button buttonAllOffers = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllOffers == null) {
        break missingId;
      }

      id = R.id.header_offers;
      TextView headerOffers = ViewBindings.findChildViewById(rootView, id);
      if (headerOffers == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root is cast directly; a
      // non-LinearLayout root throws ClassCastException here.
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

      return new SliderOffersPreviewBinding((LinearLayout) rootView, buttonAllOffers, headerOffers,
          previewOffers, previewOffersRv, progressOffers);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
