/*
 * Helpers for the brochure screens: page-fragment lookup, list prepend and a visibility toggle
 * callable from Java.
 */
package com.brivitro.android.brochure

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

object Extensions {
    fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager, itemId: Long): Fragment? {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so itemId must be the
        // adapter's item id.
        return fragmentManager.findFragmentByTag("f$itemId")
    }

    fun <T> MutableList<T>.prependAll(elements: List<T>) {
        addAll(0, elements)
    }

    @JvmName("updateViewVisibility") fun updateVisibility(view: View, isVisible: Boolean) = view.updateVisibility(isVisible)

    fun View.updateVisibility(isVisible: Boolean) {
        if (isVisible)
            visibility = View.VISIBLE
        else
            visibility = View.GONE
    }
}
