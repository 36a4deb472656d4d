/*
 * Static helper that gives a RecyclerView a horizontal linear layout and attaches a
 * LinearSnapHelper, so flings settle on an item.
 */
package com.brivitro.android.slider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a RecyclerView into a horizontal slider whose items snap into place.
 */
public final class SliderSnapHelper {
    private SliderSnapHelper() {
    }

    public static void setupRecyclerViewAsSlider(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Clears any earlier fling listener first, because attachToRecyclerView throws if one is
        // already set, for example when the same view is set up twice.
        recyclerView.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }
}
