package com.brivitro.android.widget;

import android.content.res.Resources;

/**
 * A badge view that shows a sale text, e.g. the special price percent of a product.
 */
public interface SaleBadge {
    void setText(String text);

    CharSequence getText();

    void setVisibility(int visibility);

    Resources getResources();
}
