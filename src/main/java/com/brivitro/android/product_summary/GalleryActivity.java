/*
 * A full-screen activity that shows the product images passed in its intent in a `GalleryView`. It
 * fails at creation if the image list extra is absent, and it hides the action bar's title and up
 * button.
 */
package com.brivitro.android.product_summary;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;

import com.brivitro.android.activity.SimpleActivity;
import com.brivitro.android.databinding.ActivityProductSummaryGalleryBinding;
import com.sybelix.product_summary.ProductSummary;

import java.util.ArrayList;

public class GalleryActivity extends SimpleActivity {
    /**
     * Intent extra key under which callers must put a parcelable `ArrayList` of
     * `ProductSummary.Image`.
     */
    public static final String ARG_IMAGES = "IMAGES";
    private GalleryView gallery;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityProductSummaryGalleryBinding binding = ActivityProductSummaryGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        gallery = binding.gallery;

        final ArrayList<ProductSummary.Image> images = getIntent().getParcelableArrayListExtra(ARG_IMAGES);
        if (images == null) {
            // Without images there is nothing to show, so creation fails here instead of leaving
            // an empty gallery.
            throw new RuntimeException("No or wrong IMAGES in intent extras!");
        }

        gallery.setImages(images);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Both are turned off so the action bar shows neither a title nor an up arrow over the
            // gallery.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        return super.onCreateOptionsMenu(menu);
    }
}
