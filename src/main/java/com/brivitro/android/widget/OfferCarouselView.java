/*
 * Fixes the layout manager at construction to a horizontal, non-reversed LinearLayoutManager, so
 * items lay out left to right in one row.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontally scrolling row of offer tiles.
 */
public class OfferCarouselView extends RecyclerView {
    public OfferCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
