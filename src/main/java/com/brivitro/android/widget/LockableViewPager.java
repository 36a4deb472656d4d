/*
 * ViewPager subclass that only supplies the inflation constructor and keeps all default paging
 * behaviour.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
