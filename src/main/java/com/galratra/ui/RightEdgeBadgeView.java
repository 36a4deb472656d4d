package com.galratra.ui;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import com.sybelix.ui.BadgeView;

public class RightEdgeBadgeView extends BadgeView {

    public RightEdgeBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetPadding() {
        // Right padding equals the measured height, which keeps content clear of the slanted right
        // edge.
        setPadding(getPaddingLeft(), getPaddingTop(), getMeasuredHeight(), getPaddingBottom());
    }

    @Override
    protected Path[] buildPaths(int left, int top, int right, int tip) {
        final Path fillPath = new Path();
        // For left 0, right 100, tip 20, the shape runs (80,0), (0,0), (0,20), (100,20), a right
        // edge slanting outward toward the bottom.
        fillPath.moveTo(left + right - tip, top);
        fillPath.lineTo(left, top);
        fillPath.lineTo(left, top + tip);
        fillPath.lineTo(left + right, top + tip);
        fillPath.close();
        return new Path[] { fillPath };
    }

}
