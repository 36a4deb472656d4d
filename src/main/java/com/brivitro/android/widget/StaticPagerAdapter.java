/*
 * Serves a fixed array of already built views as ViewPager pages, with optional titles for each
 * page. Each page object is the View itself, so instantiateItem and destroyItem just add it to and
 * remove it from the container, and isViewFromObject compares by identity.
 */
package com.brivitro.android.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Arrays;

public class StaticPagerAdapter extends PagerAdapter {
    private View[] views;
    private String[] titles;

    public StaticPagerAdapter(View[] views) {
        this.views = views;
    }

    public StaticPagerAdapter(View[] views, String[] titles) {
        this.views = views;
        this.titles = titles;

        // Null entries are rejected at construction because instantiateItem hands views[position]
        // straight to the container.
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) {
                throw new IllegalArgumentException("Illegal null value at index " + i);
            }
        }
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position];
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view still in the array keeps its index; any other object yields POSITION_NONE, so the
        // pager drops that page.
        int position = Arrays.asList(views).indexOf(object);

        return position == -1 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return super.getPageTitle(position);
        }

        // Falls back for each position separately, so a null entry in titles gives only that page
        // the default title.
        return (titles[position] != null) ? titles[position] : super.getPageTitle(position);
    }
}
