package com.brivitro.android.product_summary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.brivitro.android.R;

/**
 * Placeholder for a missing or loading product image: the fallback pattern with a product icon in
 * its centre.
 */
public class ProductFallbackImage extends LayerDrawable {
    public ProductFallbackImage(Context context) {
        super(new Drawable[]{
                context.getDrawable(R.drawable.background_fallback_pattern),
                context.getDrawable(R.drawable.ic_product_stack)
        });
        setLayerGravity(1, Gravity.CENTER);
    }
}
