/*
 * Supplies one page per product image to a `ViewPager`, starting with an empty list until
 * `setImages` replaces it and notifies observers. Each page is inflated from the gallery image
 * layout, added to the container and returned as its own key object. Each image loads once its
 * view has been measured, at a square size based on the measured width.
 */
package com.brivitro.android.product_summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.misc.Preconditions;
import com.sybelix.product_summary.ProductSummary;

import java.util.Collections;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    /**
     * Starts as an empty list so `getCount` returns 0 before any images are set.
     */
    private List<ProductSummary.Image> images = Collections.emptyList();

    public GalleryAdapter() {
    }

    public void setImages(@NonNull final List<ProductSummary.Image> images) {
        this.images = Preconditions.checkNotNull(images);
        // This notification reaches the pager and any registered observers, such as the page
        // indicator in `GalleryView`.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final View image = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_image, container, false);
        loadImage(image.findViewById(R.id.gallery_image), images.get(position));
        container.addView(image);

        // The page view itself serves as the key object, which `isViewFromObject` relies on with
        // its identity check.
        return image;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object page) {
        container.removeView((View) page);
    }

    private void loadImage(final SimpleDraweeView view, final ProductSummary.Image image) {
        // The width is not known until layout, so loading waits for the first pre-draw pass.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself at once so the image is requested only once per
                // page.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                final int width = view.getMeasuredWidth();
                // Makes the page square: a measured width of 1080 px gives a minimum height of
                // 1080 px and a 1080 x 1080 image request.
                view.setMinimumHeight(width);
                view.setImageURI(image.getUrl(width, width));
                return true;
            }
        });
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view == object;
    }
}
