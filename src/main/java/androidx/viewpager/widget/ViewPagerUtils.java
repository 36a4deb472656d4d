package androidx.viewpager.widget;

import android.view.View;

/**
 * Finds a ViewPager's current page view (null before the pager has created it). Lives in
 * ViewPager's package to read its package-private item info.
 */
public final class ViewPagerUtils {
    private ViewPagerUtils() {}

    public static View getCurrentView(ViewPager viewPager) {
        final int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            final View child = viewPager.getChildAt(i);
            final ViewPager.ItemInfo info = viewPager.infoForChild(child);
            if (info != null && info.position == currentItem) {
                return child;
            }
        }
        return null;
    }
}
