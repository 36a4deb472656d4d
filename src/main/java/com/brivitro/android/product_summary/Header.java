/*
 * Collapsing toolbar header of the product summary, showing the title, price range, product image,
 * star rating with a detail text, and an ambiguous-EAN notice. It implements HeaderPresenter.View,
 * so the presenter pushes data in through the set and show methods. Through setPresenter it also
 * installs itself as the handler for rating and image clicks. All four clickable views end in this
 * view's onClick, which picks a listener by comparing the clicked view by identity. Image loading
 * waits until the image view has a measured width, then asks Fresco for a square thumbnail of that
 * size.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.ProductSummaryHeaderViewBinding;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.widget.TouchToClickListener;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public class Header extends CollapsingToolbarLayout implements HeaderPresenter.View, View.OnClickListener {
    private TextView title;
    private TextView priceRange;
    private SimpleDraweeView image;
    private RatingBar rating;
    private TextView ratingDetails;
    private View ambiguousEanInfo;
    /**
     * Color int of R.color.ci_primary, resolved once in the constructor. It is reapplied to the
     * price text each time a real price range is shown.
     */
    private int primary;

    private OnRatingClickListener ratingClickListener;
    private OnPriceRangeClickListener priceRangeClickListener;
    private OnImageClickListener imageClickListener;

    /**
     * Stays null until ComponentProvider.injectView runs in the constructor. It is only used when
     * the presenter opens a web page or the gallery.
     */
    @Inject @Named("application") ActivityLauncher activityLauncher;

    public Header(final Context context, AttributeSet attrs) {
        super(context, attrs);

        ProductSummaryHeaderViewBinding binding = ProductSummaryHeaderViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Injection runs right after inflation, so activityLauncher is filled before any click can
        // reach openUrlInternal or openImageGallery.
        ComponentProvider.injectView(context, this);
        ambiguousEanInfo = binding.ambiguousEanInfo;
        title = binding.productTitle;
        priceRange = binding.productPriceRange;
        image = binding.productImage;
        rating = binding.productRating;
        ratingDetails = binding.productRatingDetails;

        primary = getResources().getColor(R.color.ci_primary, null);

        // The rating bar gets its click through TouchToClickListener instead of
        // setOnClickListener. Each of the four targets gets its own Debounce wrapper around this
        // view's onClick.
        TouchToClickListener.restoreClickEvents(rating, Debounce.debounce(this));
        ratingDetails.setOnClickListener(Debounce.debounce(this));
        priceRange.setOnClickListener(Debounce.debounce(this));
        image.setOnClickListener(Debounce.debounce(this));

        // Separate fallback drawable instances are created for the placeholder and for the failure
        // image.
        image.getHierarchy().setPlaceholderImage(new ProductFallbackImage(context));
        image.getHierarchy().setFailureImage(new ProductFallbackImage(context));
    }

    @Override
    public void onClick(View v) {
        // The rating bar and the rating detail text both count as a rating click. If the matching
        // listener is null, the click falls through every branch and is ignored.
        if ((v == rating || v == ratingDetails) && ratingClickListener != null) {
            ratingClickListener.onRatingClick();
        } else if (v == priceRange && priceRangeClickListener != null) {
            priceRangeClickListener.onPriceRangeClick();
        } else if (v == image && imageClickListener != null) {
            imageClickListener.onImageClick();
        }
    }

    public void setRatingClickListener(OnRatingClickListener ratingClickListener) {
        this.ratingClickListener = ratingClickListener;
    }

    public void setPriceRangeClickListener(OnPriceRangeClickListener priceRangeClickListener) {
        this.priceRangeClickListener = priceRangeClickListener;
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public void setPresenter(HeaderPresenter presenter) {
        // Only rating and image clicks are routed to the presenter. The price range listener keeps
        // whatever setPriceRangeClickListener last set. Passing null on detach drops the lambdas,
        // so they no longer reference the presenter.
        if (presenter != null) {
            setRatingClickListener(() -> presenter.onRatingClick());
            setImageClickListener(() -> presenter.onImageClick());
        } else {
            setRatingClickListener(null);
            setImageClickListener(null);
        }
    }

    @Override
    public void setAmbiguousEanInfoVisible(boolean visible) {
        ambiguousEanInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String productTitle) {
        title.setText(productTitle);
    }

    @Override
    public void showPriceRangeFallback() {
        // A small grey style and the unpriced text mark a missing price. showPriceRange replaces
        // this style again when a real range arrives.
        priceRange.setTextAppearance(R.style.Text_Small_Grey);
        priceRange.setText(R.string.unpriced);
    }

    @Override
    public void showPriceRange(ProductSummary.PriceRange priceRange) {
        this.priceRange.setTextAppearance(R.style.Text_Small_MediumWeight);
        // The color is set after setTextAppearance, because setTextAppearance applies the style's
        // own text color and would otherwise override the primary color.
        this.priceRange.setTextColor(primary);
        this.priceRange.setText(priceRange.toString());
    }

    @Override
    public void showFallbackImage() {
        // With a null URI nothing is loaded, so the placeholder set in the constructor is shown.
        image.setImageURI((String) null);
    }

    @Override
    public void showImage(ProductSummary.Image image) {
        loadImage(this.image, image);
    }

    @Override
    public void setRating(ProductSummary.Entity.Product.Rating rating) {
        // rounded drives the stars, while rawAverage and count feed the detail text. When count is
        // 0 the text becomes INVISIBLE rather than GONE, so it still keeps its space in the
        // layout.
        this.rating.setRating(rating.rounded);
        ratingDetails.setText(ProductStringFormatter.INSTANCE.getRatingDetail(Locale.GERMAN, rating.rawAverage, rating.count));
        ratingDetails.setVisibility(rating.count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void openUrlInternal(String url) {
        activityLauncher.barcooWebViewActivity(url).start();
    }

    @Override
    public void openImageGallery(List<ProductSummary.Image> images) {
        // The image list is copied into a new ArrayList before it is passed to the launcher.
        activityLauncher.productSummaryGalleryActivity(new ArrayList<>(images)).start();
    }

    private void loadImage(SimpleDraweeView thumbnailImage, ProductSummary.Image image) {
        // A new listener is added on every showImage call. It returns true so drawing goes on, and
        // it keeps waiting while the measured width is 0. For example, on a later pass with width
        // 300 it removes itself, sets a minimum height of 300 and requests a 300 by 300 thumbnail.
        thumbnailImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = thumbnailImage.getMeasuredWidth();
                if (width <= 0) return true;
                thumbnailImage.getViewTreeObserver().removeOnPreDrawListener(this);

                int size = thumbnailImage.getMeasuredWidth();
                thumbnailImage.setMinimumHeight(size);

                // setOldController lets Fresco reuse the current controller. If the load fails,
                // onFailure calls showFallbackImage, which resets the URI to null.
                thumbnailImage.setController(Fresco.newDraweeControllerBuilder()
                        .setUri(image.getThumbnailUrl(size, size))
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                showFallbackImage();
                            }
                        })
                        .setOldController(thumbnailImage.getController())
                        .build());
                return true;
            }
        });
    }

    public interface OnRatingClickListener {
        void onRatingClick();
    }

    public interface OnPriceRangeClickListener {
        void onPriceRangeClick();
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
