/*
 * A product card view that inflates its own layout, keeps references to the title, image, energy
 * label, discount badge and price views, and fills them from an item in show. Colours set by
 * setCustomerIdentity are stored in fields and reapplied on each later show, so it may be called
 * before or after binding. Image loading is posted to the image view so it can read the measured
 * size, and any earlier posted load is cancelled first. The id of the last bound product is kept
 * for callers.
 */
package com.galratra.detail;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galratra.R;
import com.galratra.databinding.GalraTraDetailNextProductContentViewBinding;
import com.galratra.databinding.GalraTraDetailNextProductImageViewBinding;
import com.galratra.databinding.GalraTraDetailNextProductItemBinding;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Product;
import com.sybelix.misc.GalraTra;
import com.sybelix.ui.BadgeView;

public class NextProductView extends ConstraintLayout {
    /**
     * Starts as ci_grey_dark from the constructor and is replaced by setCustomerIdentity; show
     * writes it to the price view again on every bind.
     */
    private int finalPriceColor;
    /**
     * Written only when show gets a non-null product, so a null product keeps the earlier id, or 0
     * if none was ever shown.
     */
    private long productId;
    /**
     * The last image load posted to productImage, kept so the next show can cancel it before it
     * sets a stale image.
     */
    private Runnable pendingImageLoad;

    // View
    private TextView title;
    private SimpleDraweeView productImage;
    private ImageView energyLabel;
    private BadgeView discount;
    private TextView price;
    private TextView unitPrice;
    private TextView originalPrice;

    public NextProductView(@NonNull Context context) {
        this(context, null);
    }

    public NextProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        GalraTraDetailNextProductItemBinding binding = GalraTraDetailNextProductItemBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );

        GalraTraDetailNextProductContentViewBinding contentContainerView = binding.contentContainerView;
        title = contentContainerView.galraTraDetailNextProductContentTitle;

        GalraTraDetailNextProductImageViewBinding imageContainerView = binding.imageContainerView;
        productImage = imageContainerView.galraTraDetailNextProductImage;
        energyLabel = imageContainerView.galraTraDetailNextProductImageEnergyLabel;

        discount = contentContainerView.galraTraDetailNextProductContentDiscount;
        price = contentContainerView.galraTraDetailNextProductContentPrice;
        unitPrice = contentContainerView.galraTraDetailNextProductContentUnitPrice;
        originalPrice = contentContainerView.galraTraDetailNextProductContentOriginalPrice;

        finalPriceColor = getResources().getColor(R.color.ci_grey_dark, null);
        // The strike-through flag is OR'd onto the current flags so that the other paint flags are
        // kept.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setCustomerIdentity(@NonNull Brochure.Layout.CustomerIdentity customerIdentity) {
        finalPriceColor = customerIdentity.getFinalPriceColor(getContext());

        price.setTextColor(finalPriceColor);
        originalPrice.setTextColor(customerIdentity.getOriginalPriceColor(getContext()));
        discount.setTextColor(customerIdentity.getDiscountTextColor(getContext()));
        discount.setBadgeColor(customerIdentity.getDiscountTagColor(getContext()));
    }

    public void show(GalraTra.Block.Module.Item item) {
        Product product = item.product;
        if (product == null) {
            onProductNull();
            return;
        }

        // Image
        productImage.removeCallbacks(pendingImageLoad);
        if (product.getImages() != null && !product.getImages().isEmpty()) {
            // Runs after posting so that getWidth and getHeight hold the laid-out size, which can
            // still be 0 when show is called before layout.
            pendingImageLoad = () -> productImage.setImageURI(product.getImages().get(0).getUrl(
                    productImage.getWidth(), productImage.getHeight()
            ));
            productImage.post(pendingImageLoad);
        } else {
            // The cast picks the Uri overload of setImageURI, because a bare null would match more
            // than one overload.
            productImage.setImageURI((Uri) null);
            productImage.setOnClickListener(null);
        }

        // Title
        title.setText(product.getTitle());

        // Prices
        item.showUnitPrice(unitPrice);
        item.showPrice(price, originalPrice, discount);
        item.showEnergyLabel(energyLabel);

        // With no manufacturer price, the price takes the original price's colours instead, which
        // replaces the finalPriceColor set just before.
        price.setTextColor(finalPriceColor);
        if (product.getManufacturerPrice() == null) {
            price.setTextColor(originalPrice.getTextColors());
        }

        this.productId = product.getId();
    }

    /**
     * Clears the title and price text and hides the discount and original price; the image, unit
     * price, energy label and productId keep their earlier values.
     */
    private void onProductNull() {
        title.setText(null);

        discount.setVisibility(GONE);
        originalPrice.setVisibility(GONE);

        // Clear price
        price.setText(null);
    }

    public long getProductId() {
        return productId;
    }

    /**
     * Returns an empty string after onProductNull, because the title is then set to null text.
     */
    public String getTitle() {
        return title.getText().toString();
    }
}
