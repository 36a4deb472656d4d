/*
 * Gives a BadgeView a slanted right edge by overriding its right padding and its fill shape.
 */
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
        // The right padding equals the measured height, which matches the horizontal run of the
        // slant that buildPaths draws across the last height pixels of the width.
        setPadding(getPaddingLeft(), getPaddingTop(), getMeasuredHeight(), getPaddingBottom());
    }

    @Override
    protected Path[] buildPaths(int offsetX, int offsetY, int width, int height) {
        final Path fillPath = new Path();
        // For offsetX 0, width 100, height 20, the shape runs (80,0), (0,0), (0,20), (100,20), a right
        // edge slanting outward toward the bottom.
        fillPath.moveTo(offsetX + width - height, offsetY);
        fillPath.lineTo(offsetX, offsetY);
        fillPath.lineTo(offsetX, offsetY + height);
        fillPath.lineTo(offsetX + width, offsetY + height);
        fillPath.close();
        return new Path[] { fillPath };
    }

}
