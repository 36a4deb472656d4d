/*
 * Computes a uniform scale-and-translate matrix that fits the child entirely into the parent
 * rectangle shrunk by the four padding values and centres it there.
 */
package com.brivitro.android.widget;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * FIT_CENTER inside the parent bounds less the given padding.
 */
public class FitCenterWithPaddingScaleType extends ScalingUtils.AbstractScaleType {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public FitCenterWithPaddingScaleType(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                 float focusX, float focusY, float scaleX, float scaleY) {
        // Area left after padding, e.g. a 100x200 parent with 10 on every side leaves 80x180.
        final float width = parentRect.width() - left - right;
        final float height = parentRect.height() - top - bottom;
        // The smaller ratio keeps the whole child visible: a 40x40 child in 80x180 gets min(2,
        // 4.5) = 2 and is drawn at 80x80.
        final float scale = Math.min(width / childWidth, height / childHeight);
        final float dx = parentRect.left + left + (width - childWidth * scale) * 0.5f;
        // Continuing the example, dx = left + 10 + 0 and dy = top + 10 + (180 - 80) / 2 = top +
        // 60.
        final float dy = parentRect.top + top + (height - childHeight * scale) * 0.5f;
        outTransform.setScale(scale, scale);
        // Adding 0.5 before truncating rounds non-negative offsets to whole pixels.
        outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
    }
}
