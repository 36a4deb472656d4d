/*
 * Binds brochure_page_view: the root BrochurePageLayout, also exposed as brochureFrame, and its
 * BrochureImageView child. The inflate overloads inflate unattached, optionally add the root to
 * parent, and defer to bind, which throws a NullPointerException naming the image view id if that
 * child is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.brochure.BrochurePageLayout;
import com.sybelix.brochure.BrochureImageView;

public final class BrochurePageViewBinding implements ViewBinding {
  @NonNull
  private final BrochurePageLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final BrochurePageLayout brochureFrame;

  @NonNull
  public final BrochureImageView brochureImageView;

  private BrochurePageViewBinding(@NonNull BrochurePageLayout rootView,
      @NonNull BrochurePageLayout brochureFrame, @NonNull BrochureImageView brochureImageView) {
    this.rootView = rootView;
    this.brochureFrame = brochureFrame;
    this.brochureImageView = brochureImageView;
  }

  @Override
  @NonNull
  public BrochurePageLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrochurePageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrochurePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout's own root reaches bind; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.brochure_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrochurePageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of the wrong type fails with ClassCastException
      // rather than the missing-id message.
      BrochurePageLayout brochureFrame = (BrochurePageLayout) rootView;

      id = R.id.brochure_image_view;
      BrochureImageView brochureImageView = ViewBindings.findChildViewById(rootView, id);
      if (brochureImageView == null) {
        break missingId;
      }

      return new BrochurePageViewBinding((BrochurePageLayout) rootView, brochureFrame,
          brochureImageView);
    }
    // Reached only through the break, so id here is always R.id.brochure_image_view, the single
    // lookup in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
