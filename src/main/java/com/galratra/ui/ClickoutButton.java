/*
 * Builds a FrameLayout that inflates the offer_collection_clickout_button layout into itself when
 * constructed; the two shorter constructors pass 0 for the default style attribute and resource
 * and end in the four-argument one.
 */
package com.galratra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.galratra.R;
import com.sybelix.entity.Product;

public class ClickoutButton extends FrameLayout {

    public interface OnClickoutButtonClickListener {
        /**
         * Hands a listener the url, the position and the Product that come with a click.
         */
        void onClicked(String url, int mainPosition, Product linkContent);
    }

    public ClickoutButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickoutButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ClickoutButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        addClickoutButton(context);
    }

    private void addClickoutButton(Context context) {
        // Passing this as the root attaches the layout's views directly as children of this view.
        inflate(context, R.layout.offer_collection_clickout_button, this);
    }

}
