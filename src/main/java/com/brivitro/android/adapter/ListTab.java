package com.brivitro.android.adapter;

import androidx.fragment.app.Fragment;

/**
 * A tab page of a ListTabAdapter. Its arguments hold the adapter's arguments plus "filter", the
 * name of the tab's filter.
 */
public abstract class ListTab extends Fragment {
}
