/*
 * Builds a FrameLayout that inflates offer_collection_product_info_button into itself when
 * constructed; the two shorter constructors pass 0 for the missing default style attribute and
 * resource.
 */
package com.galratra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.galratra.R;

public class ProductInfoButton extends FrameLayout {

    public ProductInfoButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInfoButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProductInfoButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addProductInfoButton(context);
    }

    private void addProductInfoButton(Context context) {
        // Passing this as the root attaches the layout's views directly as children of this view.
        inflate(context, R.layout.offer_collection_product_info_button, this);
    }

}
