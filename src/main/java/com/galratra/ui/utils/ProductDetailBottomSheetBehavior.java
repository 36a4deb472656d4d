/*
 * Makes a bottom sheet that holds a ViewPager2 scroll together with the page on screen. On the
 * first layout that finds the pager, it turns off nested scrolling on the pager's first child, so
 * that child is not taken as the sheet's scrolling view. Each time paging comes to rest, it lays
 * that child out again, which leads the base class to look up the scrolling view anew.
 */
package com.galratra.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galratra.R;

/**
 * Bottom sheet behavior for the product detail pager. The sheet's scrolling child is the scroll
 * view of the page the pager currently shows, looked up again whenever the pager comes to rest.
 */
public class ProductDetailBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private ViewPager2 pager;

    public ProductDetailBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException when the view's behavior is a plain BottomSheetBehavior rather
     * than this class.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> ProductDetailBottomSheetBehavior<V> from(V view) {
        return (ProductDetailBottomSheetBehavior<V>) BottomSheetBehavior.from(view);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The lookup repeats on every layout until a pager is found; after that the page callback
        // is registered only once.
        if (pager == null && (pager = child.findViewById(R.id.pager)) != null) {
            View pages = pager.getChildAt(0);
            pages.setNestedScrollingEnabled(false);
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) pages.requestLayout();
                }
            });
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }
}
