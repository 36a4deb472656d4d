/*
 * Turns an array of enum filters into pager tabs, where each position picks a filter, its title
 * and a new ListTab of tabClass. getItem gives the tab its own arguments, so a tab reads which
 * filter it shows from them. getCount follows filters, so titles needs an entry at each filter's
 * position.
 */
package com.brivitro.android.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * One tab per filter, each a new instance of tabClass with a copy of args plus the filter's name
 * under "filter".
 */
public class ListTabAdapter<T extends Enum<T>> extends FragmentStatePagerAdapter {
    public static final String ARG_FILTER = "filter";

    private final Bundle args;
    private final Class<? extends ListTab> tabClass;
    private final String[] titles;
    private final T[] filters;

    public ListTabAdapter(FragmentManager fragmentManager, Bundle args, Class<? extends ListTab> tabClass, String[] titles, T[] filters) {
        // Only the tab on screen is resumed; the other tabs stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.args = args;
        this.tabClass = tabClass;
        this.titles = titles;
        this.filters = filters;
    }

    public T getFilter(int position) {
        return filters[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A copy keeps tabs from sharing one Bundle; with null args the tab gets only the filter
        // name.
        final Bundle tabArgs = args != null ? new Bundle(args) : new Bundle();
        tabArgs.putString(ARG_FILTER, filters[position].name());
        try {
            // tabClass needs an accessible no-argument constructor; a reflection failure becomes
            // an IllegalStateException.
            final ListTab tab = tabClass.newInstance();
            tab.setArguments(tabArgs);
            return tab;
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("Cannot create tab " + tabClass, e);
        }
    }

    @Override
    public int getCount() {
        return filters.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
