package com.brivitro.android.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lifts the filter bar above the list with a shadow while the list is scrolled away from its top.
 */
public class FilterSelectorBar {
    private static final int ELEVATION_DP = 4;

    private final FrameLayout bar;
    private final float elevation;

    public FilterSelectorBar(Activity activity, FrameLayout bar) {
        this.bar = bar;
        this.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ELEVATION_DP, activity.getResources().getDisplayMetrics());
    }

    public void update(RecyclerView recyclerView) {
        bar.setElevation(recyclerView.canScrollVertically(-1) ? elevation : 0);
    }
}
