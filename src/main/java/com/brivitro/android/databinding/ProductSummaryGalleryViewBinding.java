/*
 * Binds a gallery ViewPager and its CircleIndicator under a caller-supplied parent. inflate adds
 * the product_summary_gallery_view layout straight into the parent and binds the parent as root.
 * Nothing here connects the indicator to the pager.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivitro.android.R;

import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

public final class ProductSummaryGalleryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager galleryPager;

  @NonNull
  public final CircleIndicator galleryPagerIndicator;

  private ProductSummaryGalleryViewBinding(@NonNull View rootView,
      @NonNull ViewPager galleryPager, @NonNull CircleIndicator galleryPagerIndicator) {
    this.rootView = rootView;
    this.galleryPager = galleryPager;
    this.galleryPagerIndicator = galleryPagerIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSummaryGalleryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before inflation, with a NullPointerException labelled parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.product_summary_gallery_view, parent);
    // The two-argument inflate has already attached the views, so binding searches parent for
    // them.
    return bind(parent);
  }

  @NonNull
  public static ProductSummaryGalleryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gallery_pager;
      ViewPager galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      id = R.id.gallery_pager_indicator;
      CircleIndicator galleryPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (galleryPagerIndicator == null) {
        break missingId;
      }

      return new ProductSummaryGalleryViewBinding(rootView, galleryPager, galleryPagerIndicator);
    }
    // id is the last one assigned before the break, for example R.id.gallery_pager_indicator when
    // only the indicator is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
