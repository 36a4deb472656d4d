/*
 * Wraps a `ViewPager` of product images with a circle page indicator on a white background.
 * `setImages` passes the list to its `GalleryAdapter`, which notifies the indicator through its
 * registered observer, and shows the indicator only when there is more than one image.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.brivitro.android.R;
import com.brivitro.android.databinding.ProductSummaryGalleryViewBinding;
import com.sybelix.product_summary.ProductSummary;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GalleryView extends FrameLayout {
    private final GalleryAdapter adapter;
    private ViewPager pager;
    private CircleIndicator indicator;
    private int white;

    public GalleryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        adapter = new GalleryAdapter();

        ProductSummaryGalleryViewBinding binding = ProductSummaryGalleryViewBinding.inflate(LayoutInflater.from(context), this);
        pager = binding.galleryPager;
        indicator = binding.galleryPagerIndicator;
        white = getResources().getColor(R.color.white, null);

        setBackgroundColor(white);
        pager.setAdapter(adapter);
        // The indicator is attached to the pager after the adapter, so it finds an adapter to
        // count pages from.
        indicator.setViewPager(pager);
        // Registering this observer lets the indicator redraw its dots whenever `setImages`
        // changes the page count.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    public void setImages(@NonNull final List<ProductSummary.Image> images) {
        adapter.setImages(images);
        // With zero or one image there is nothing to page between, so the indicator is hidden.
        indicator.setVisibility(images.size() > 1 ? VISIBLE : GONE);
    }
}
