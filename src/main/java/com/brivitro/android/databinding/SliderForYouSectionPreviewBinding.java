/*
 * Binds the slider_for_you_section_preview layout, a linear root holding a header text, a
 * RecyclerView of offers and a linear progress area. inflate inflates the layout and forwards it
 * to bind. bind resolves the header, the list and the progress area by id, but takes previewOffers
 * from the root itself rather than looking it up. Any missing child makes bind throw an exception
 * carrying that child's resource name.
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

public final class SliderForYouSectionPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerOffers;

  /**
   * Points at the same LinearLayout as rootView, not at a separate child.
   */
  @NonNull
  public final LinearLayout previewOffers;

  @NonNull
  public final RecyclerView previewOffersRv;

  @NonNull
  public final LinearLayout progressOffers;

  private SliderForYouSectionPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerOffers, @NonNull LinearLayout previewOffers,
      @NonNull RecyclerView previewOffersRv, @NonNull LinearLayout progressOffers) {
    this.rootView = rootView;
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
  public static SliderForYouSectionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderForYouSectionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_for_you_section_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderForYouSectionPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.header_offers;
      TextView headerOffers = ViewBindings.findChildViewById(rootView, id);
      if (headerOffers == null) {
        break missingId;
      }

      // No lookup is made here because the root is reused, so id stays at header_offers. As a
      // result, the exception can never name preview_offers.
      LinearLayout previewOffers = (LinearLayout) rootView;

      id = R.id.preview_offers_rv;
      RecyclerView previewOffersRv = ViewBindings.findChildViewById(rootView, id);
      if (previewOffersRv == null) {
        break missingId;
      }

      id = R.id.progress_offers;
      // Only this lookup and the two before it can fail. If progress_offers is absent, id is
      // R.id.progress_offers when the break happens.
      LinearLayout progressOffers = ViewBindings.findChildViewById(rootView, id);
      if (progressOffers == null) {
        break missingId;
      }

      // The root is passed twice, once for getRoot and once as the public previewOffers field.
      return new SliderForYouSectionPreviewBinding((LinearLayout) rootView, headerOffers,
          previewOffers, previewOffersRv, progressOffers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
