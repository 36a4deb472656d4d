package com.brivitro.android.widget;

import com.google.android.material.tabs.TabLayout;

/**
 * OnTabSelectedListener with empty callbacks, so users override only what they need.
 */
public abstract class OnTabSelectedListenerAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
