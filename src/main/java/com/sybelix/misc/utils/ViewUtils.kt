/*
 * Provides standalone Android view helpers for divider decorations, drawable tinting, screen and
 * bar sizes, ViewPager2 scroll animation and tab icon margins. getWindowTopBarHeight adds a status
 * bar height from CommonUtils to getActionBarHeight. smoothScroll drives the pager with a
 * ValueAnimator whose listeners begin, feed and end one fake drag.
 */
package com.sybelix.misc.utils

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
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sybelix.R

object ViewUtils {

    fun getItemDecorator(
        context: Context,
        @DrawableRes drawableId: Int,
    ): DividerItemDecoration? {
        // Returns null when the resource resolves to no drawable, so callers must handle a missing
        // decoration.
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        val itemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(drawable)
        return itemDecoration
    }

    fun setDrawableColor(
        context: Context,
        @DrawableRes drawableRes: Int,
        @ColorInt color: Int,
    ): Drawable? {
        AppCompatResources.getDrawable(context, drawableRes)?.run {
            // The tint is applied to the wrapped drawable, which is what gets returned.
            val wrapped: Drawable = DrawableCompat.wrap(this)
            DrawableCompat.setTint(wrapped, color)
            return wrapped
        }
        return null
    }

    fun getScreenSize(context: Context): Point {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // API 30 and up reads the current window bounds; older versions ask the default display
        // for its real size, both in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = manager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            size.x = bounds.width()
            size.y = bounds.height()
        } else {
            manager.defaultDisplay.getRealSize(size)
        }
        return size
    }

    fun getActionBarHeight(context: Context): Int {
        val tv = TypedValue()
        // Stays 0 when the theme does not resolve actionBarSize.
        var actionBarHeight = 0
        // Converts the complex dimension to pixels, for example 56dp at density 3 gives 168.
        if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) actionBarHeight =
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)

        return actionBarHeight
    }

    fun getWindowTopBarHeight(context: Context): Int {
        return CommonUtils.getStatusbarHeight(context.resources) + getActionBarHeight(context)
    }

    /**
     * Set a smooth scroll for our viewpager2, where we can set duration and an interpolator
     */
    fun smoothScroll(
        pager: ViewPager2,
        duration: Long,
        interpolator: TimeInterpolator,
        targetValue: Int,
        isRightToLeft: Boolean,
    ) {

        // Animates an absolute offset from 0 to targetValue; the update listener turns it into
        // per-frame deltas, so values 0, 30, 70 produce drags of 30 then 40.
        val animator = ValueAnimator.ofInt(0, targetValue)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            var previousValue = 0
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val currentIntValue = animation.animatedValue as Int
                val currentDragValue = (currentIntValue - previousValue).toFloat()
                // Drags are negated when isRightToLeft is false, reversing the drag direction.
                val valueToDrag = if (isRightToLeft) currentDragValue else -currentDragValue
                pager.fakeDragBy(valueToDrag)
                // update dragPosition
                previousValue = currentIntValue
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The fake drag is opened here so the fakeDragBy calls from the update listener
                // apply to an active drag.
                pager.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                pager.endFakeDrag()
            }

            // A cancelled animator still calls onAnimationEnd, which ends the fake drag.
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
                val tab = tabLayout.getTabAt(i)
                // Only a first child with LinearLayout params is changed; any other type makes the
                // cast null and skips the tab.
                val layoutParams = tab?.view?.getChildAt(0)?.layoutParams as? LinearLayout.LayoutParams
                layoutParams?.bottomMargin = tabLayout.resources.getDimensionPixelSize(margin)
                val child = tab?.view?.getChildAt(0)
                // Reassigning the params makes the view lay out again with the new margin.
                child?.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            // Any exception is only printed, leaving tabs already updated as they are.
            e.printStackTrace()
        }
    }

}
