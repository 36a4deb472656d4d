/*
 * Displays a product's text details: a grid of label and value rows plus an HTML description.
 * setProduct adds one row per non-empty attribute in a fixed order and sets the description only
 * when the product has one. The feature container becomes visible when its first row is added.
 * Rows are appended to the container, and nothing here removes them.
 */
package com.brivitro.android.product;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.brivitro.android.R;
import com.brivitro.android.databinding.ProductDescriptionViewBinding;
import com.sybelix.entity.Product;
import com.sybelix.misc.TagHandler;

public class ProductDescriptionView extends LinearLayout {
    private TextView description;
    private ViewGroup featuresContainer;

    /**
     * The binding inflates the layout into this view, and the two child views used by setProduct
     * are taken from it.
     */
    public ProductDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        ProductDescriptionViewBinding binding = ProductDescriptionViewBinding.inflate(
                LayoutInflater.from(context),
                this
        );

        description = binding.offerDescription;

        featuresContainer = binding.offerFeatures;
    }

    /**
     * Rows appear in the order of these calls; a null or empty attribute adds no row.
     */
    public void setProduct(Product product) {
        addFeature(R.string.brand, product.getBrandsConcat());
        addFeature(R.string.manufacturer_number, product.getManufacturerNumber());
        addFeature(R.string.ean, product.getEan());
        addFeature(R.string.size, product.getSize());
        addFeature(R.string.color, product.getColor());
        addFeature(R.string.amount, product.getAmount());
        addFeature(R.string.shipping, product.getShipping());

        if (product.getDescription() != null) {
            // Html.fromHtml passes tags it does not know to TagHandler; the description view is
            // shown only in this branch.
            description.setText(
                    Html.fromHtml(product.getDescription(), null, new TagHandler())
            );

            description.setVisibility(View.VISIBLE);
        }
    }

    private void addFeature(int nameRes, String text) {
        // Don't add empty nodes
        if (TextUtils.isEmpty(text))
            return;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Label view
        TextView labelView = (TextView) inflater.inflate(R.layout.text_view, featuresContainer, false);
        labelView.setTextAppearance(R.style.Text_Small_MediumWeight);
        // Appends a colon to the localized label name.
        labelView.setText(String.format("%s:", getContext().getString(nameRes)));

        GridLayout.LayoutParams params = (GridLayout.LayoutParams) labelView.getLayoutParams();
        // The label column is a fixed 120 dp, converted to pixels for the current screen; at a
        // density of 2.0 that gives 240 px.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        labelView.setLayoutParams(params);

        featuresContainer.addView(labelView);

        // Value view
        TextView valueView = (TextView) inflater.inflate(R.layout.text_view, featuresContainer, false);
        valueView.setTextAppearance(R.style.Text_Small);

        params = (GridLayout.LayoutParams) valueView.getLayoutParams();
        // A zero width with FILL_HORIZONTAL lets the value cell take the rest of the row beside
        // the fixed-width label.
        params.width = 0;
        params.setGravity(Gravity.FILL_HORIZONTAL);

        valueView.setLayoutParams(params);
        valueView.setText(text);

        // Each call adds two cells, label then value, so the grid pairs them row by row.
        featuresContainer.addView(valueView);

        // The container is made visible only once a row exists.
        featuresContainer.setVisibility(View.VISIBLE);
    }
}
