/*
 * Gates the pager's three touch and scroll hooks on one flag. While the flag is false, super is
 * never asked, so no drag can start and the pager reports no horizontal scroll.
 */
package com.brivitro.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages can still be changed in code.
 */
public class NestedViewPager extends ViewPager {
    private boolean userSwipeable = true;

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserSwipeable(boolean userSwipeable) {
        this.userSwipeable = userSwipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return userSwipeable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return userSwipeable && super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll lets an enclosing pager or scroller take the swipe
        // instead.
        return userSwipeable && super.canScrollHorizontally(direction);
    }
}
