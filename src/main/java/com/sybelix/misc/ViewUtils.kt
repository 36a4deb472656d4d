/*
 * Helpers for views that read layout sizes from the window and theme, build tinted drawables and
 * list dividers, and drive a ViewPager2 page change by animation. getWindowTopBarHeight adds the
 * status bar height from CommonUtils to getActionBarHeight. smoothScroll ties a ValueAnimator's
 * start and end to the pager's fake-drag session, so each animation frame moves the pager by the
 * change since the last frame. The object keeps no state of its own; setTabIconTextMargin changes
 * the layout params of the tab views it is given.
 */
package com.sybelix.misc

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sybelix.R
import com.sybelix.misc.utils.CommonUtils

object ViewUtils {
    /**
     * Returns null when the drawable resource cannot be loaded; otherwise the drawable is drawn as
     * the divider between items of a vertically laid out list.
     */
    fun getItemDecorator(context: Context, @DrawableRes drawableRes: Int): DividerItemDecoration? {
        return ContextCompat.getDrawable(context, drawableRes)?.let {
            val itemDecorator = DividerItemDecoration(context, RecyclerView.VERTICAL)
            itemDecorator.setDrawable(it)
            itemDecorator
        }
    }

    fun setDrawableColor(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable? {
        return AppCompatResources.getDrawable(context, drawableRes)?.let {
            // The tint is set on the compat wrapper, and the wrapper rather than the loaded
            // drawable is returned, so callers must use the return value to get the colored
            // drawable.
            val wrappedDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrappedDrawable, color)
            wrappedDrawable
        }
    }

    @Suppress("DEPRECATION")
    fun getScreenSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // From API 30 the size comes from the bounds of the current window; on older versions the
        // deprecated display call gives the full real display size, including the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowBounds = wm.currentWindowMetrics.bounds
            size.x = windowBounds.width()
            size.y = windowBounds.height()
        } else {
            wm.defaultDisplay.getRealSize(size)
        }
        return size
    }

    fun getActionBarHeight(context: Context): Int {
        var actionBarHeight = 0
        val tv = TypedValue()
        // The result stays 0 when the theme does not define actionBarSize;
        // complexToDimensionPixelSize turns the resolved dimension into whole pixels for the
        // current density.
        if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        }
        return actionBarHeight
    }

    fun getWindowTopBarHeight(context: Context): Int {
        return CommonUtils.getStatusbarHeight(context.resources) +
                getActionBarHeight(context)
    }

    /**
     * Smoothly scrolls the pager with a fake drag
     *
     * @param pager The ViewPager2 to scroll
     * @param duration Duration in ms for the scroll animation
     * @param interpolator Interpolator for the scroll animation
     * @param moveSize Distance in px to drag
     * @param isRightToLeft Drags in the positive direction when true, otherwise in the negative one
     */
    fun smoothScroll(
        pager: ViewPager2, duration: Long,
        interpolator: TimeInterpolator?, moveSize: Int, isRightToLeft: Boolean
    ) {
        // The animator yields cumulative distances from 0 to moveSize, while fakeDragBy takes a
        // relative offset, so the update listener turns each value into a delta.
        val animator = ValueAnimator.ofInt(0, moveSize)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            var previousValue = 0

            override fun onAnimationUpdate(animation: ValueAnimator) {
                val currentValue = animation.animatedValue as Int
                // Example: values 0, 12 and 30 give drags of 12 and then 18, which add up to
                // moveSize once the animation reaches its end value.
                val currentPxToDrag = (currentValue - previousValue).toFloat()
                if (isRightToLeft) {
                    pager.fakeDragBy(currentPxToDrag)
                } else {
                    pager.fakeDragBy(-currentPxToDrag) // Fake drag
                }
                previousValue = currentValue
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            // The fake drag has to begin before the first update calls fakeDragBy, and it ends
            // when the animation ends so that the pager settles on a page.
            override fun onAnimationStart(animation: Animator) {
                pager.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                pager.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.interpolator = interpolator
        animator.duration = duration
        animator.start()
    }

    @JvmOverloads
    fun setTabIconTextMargin(tabLayout: TabLayout, @DimenRes margin: Int = R.dimen.dp_2) {
        try {
            for (i in 0..tabLayout.tabCount) {
                // Only a tab whose first child uses LinearLayout params gets the margin; otherwise
                // layoutParams is null and the assignment below does nothing.
                val layoutParams = (tabLayout.getTabAt(i)?.view?.getChildAt(0)?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    // The dimension resource is resolved to pixels separately for each tab.
                    bottomMargin = tabLayout.resources.getDimensionPixelSize(margin)
                }
                tabLayout.getTabAt(i)?.view?.getChildAt(0)?.layoutParams = layoutParams
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

}
