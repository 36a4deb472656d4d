/*
 * Draws a placeholder bar whose background is a colour resource. Its width follows the parent's
 * constraint, and its height is 16 dp unless the parent requires otherwise.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brivitro.android.R;

/**
 * Grey placeholder bar shown in place of a text line while content loads.
 */
public class LoadingStub extends View {
    private static final int HEIGHT_DP = 16;

    public LoadingStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.black_10, null));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 32 px; resolveSize keeps it under an AT_MOST limit and yields to an
        // EXACTLY size.
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
