package com.brivitro.android.activity.startscreen

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class AnimatedBrochureViewPager : ViewPager {

  /**
   * AnimatedBrochureManager reads this to avoid restarting an animation already in progress.
   */
  var isAnimating = false

  constructor(ctx: Context) : super(ctx)
  constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

  // Swiping by touch is disabled; pages are only changed by the animator.
  override fun onTouchEvent(ev: MotionEvent): Boolean = false
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false
}
