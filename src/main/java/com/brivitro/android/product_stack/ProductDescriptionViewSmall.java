/*
 * Shows a product's detail rows and its HTML description in a vertical layout inflated from a view
 * binding. setProduct clears the feature grid, adds a label/value pair for each non-empty product
 * attribute through addFeature, then renders or hides the description. A repeat call for a product
 * with the same id changes nothing.
 */
package com.brivitro.android.product_stack;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.gridlayout.widget.GridLayout;

import com.brivitro.android.R;
import com.brivitro.android.databinding.ProductDescriptionViewSmallBinding;
import com.sybelix.entity.Product;
import com.sybelix.misc.TagHandler;

public class ProductDescriptionViewSmall extends LinearLayout {

    /**
     * The product currently displayed. It is null until the first setProduct call, and its id is
     * compared to skip rebuilding the same product.
     */
    Product product;
    private TextView description;
    private ViewGroup featuresContainer;

    public ProductDescriptionViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        ProductDescriptionViewSmallBinding binding = ProductDescriptionViewSmallBinding
                .inflate(LayoutInflater.from(context), this);

        description = binding.offerDescription;
        featuresContainer = binding.offerFeatures;
    }

    public void setProduct(Product product) {
        if (this.product != null && this.product.getId() == product.getId()) return; // we're up-to-date

        // Clears the previous product's rows first; otherwise the new label/value pairs would be
        // appended after the old ones.
        featuresContainer.removeAllViews();

        this.product = product;
        addFeature(R.string.brand, product.getBrandsConcat());
        addFeature(R.string.manufacturer_number, product.getManufacturerNumber());
        addFeature(R.string.ean, product.getEan());
        addFeature(R.string.size, product.getSize());
        addFeature(R.string.color, product.getColor());
        addFeature(R.string.amount, product.getAmount());
        addFeature(R.string.shipping, product.getShipping());

        // A null description hides the view so it takes no space. A non-null one, even an empty
        // one, is parsed as HTML, and TagHandler receives the tags the parser does not handle
        // itself.
        if (product.getDescription() != null) {
            description.setText(
                    HtmlCompat.fromHtml(product.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY, null, new TagHandler()));
            description.setVisibility(VISIBLE);
        } else {
            description.setText(null);
            description.setVisibility(GONE);
        }
    }

    private void addFeature(int resId, String value) {
        // TextUtils.isEmpty covers both null and "", so an attribute without a value adds no row
        // at all.
        if (TextUtils.isEmpty(value)) return;

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating with featuresContainer as parent but attachToRoot false gives the view layout
        // params of that parent's type, which is what allows the cast to GridLayout.LayoutParams
        // below; addView attaches the view later.
        TextView label = (TextView) inflater.inflate(R.layout.text_view, featuresContainer, false);
        label.setTextAppearance(R.style.Text_Tiny_MediumWeight);
        label.setText(String.format("%s:", getContext().getString(resId)));
        GridLayout.LayoutParams labelParams = (GridLayout.LayoutParams) label.getLayoutParams();
        // Fixes the label column at 120 dp converted to pixels for the current density, e.g. 360
        // px at a density of 3.0.
        labelParams.width = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, getResources().getDisplayMetrics());
        label.setLayoutParams(labelParams);

        featuresContainer.addView(label);

        TextView valueTextView = (TextView) inflater.inflate(R.layout.text_view, featuresContainer, false);
        valueTextView.setTextAppearance(R.style.Text_Tiny);

        GridLayout.LayoutParams params = (GridLayout.LayoutParams) valueTextView.getLayoutParams();
        // A width of 0 with FILL_HORIZONTAL lets the value cell take whatever width the label
        // column leaves, instead of sizing to its text.
        params.width = 0;
        params.setGravity(Gravity.FILL_HORIZONTAL);
        valueTextView.setLayoutParams(params);
        valueTextView.setText(value);

        featuresContainer.addView(valueTextView);

        featuresContainer.setVisibility(VISIBLE);
    }
}
