/*
 * Binds the fragment_brochure_pager layout to typed fields, with its FrameLayout root also serving
 * as brochurePagerFrame. inflate delegates to bind. bind looks up the NestedViewPager,
 * SimpleDraweeView and ProgressBar children in that order. It either returns a binding holding all
 * of them or throws a NullPointerException with the resource name of the first one not found.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.widget.NestedViewPager;

public final class FragmentBrochurePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedViewPager brochurePager;

  @NonNull
  public final FrameLayout brochurePagerFrame;

  @NonNull
  public final SimpleDraweeView previewImage;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentBrochurePagerBinding(@NonNull FrameLayout rootView,
      @NonNull NestedViewPager brochurePager, @NonNull FrameLayout brochurePagerFrame,
      @NonNull SimpleDraweeView previewImage, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.brochurePager = brochurePager;
    this.brochurePagerFrame = brochurePagerFrame;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrochurePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrochurePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is always the layout
    // root that bind expects. A true flag needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_brochure_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrochurePagerBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.brochure_pager;
      NestedViewPager brochurePager = ViewBindings.findChildViewById(rootView, id);
      if (brochurePager == null) {
        break missingId;
      }

      // brochurePagerFrame is the root view itself, taken by cast rather than lookup. id keeps the
      // pager's value, and this step cannot break out.
      FrameLayout brochurePagerFrame = (FrameLayout) rootView;

      id = R.id.preview_image;
      SimpleDraweeView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The order of checks decides the message: if previewImage and progressBar are both missing,
      // preview_image is reported.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Both casts throw ClassCastException unless the root is a FrameLayout.
      return new FragmentBrochurePagerBinding((FrameLayout) rootView, brochurePager,
          brochurePagerFrame, previewImage, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
