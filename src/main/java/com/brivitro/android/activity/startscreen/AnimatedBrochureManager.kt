/*
 * Drives a lazily created animator over a brochure view pager and reports clicks through the
 * supplied tracking callback. Animation is only offered for brochures with more than one page that
 * also pass the PDF check.
 */
package com.brivitro.android.activity.startscreen

import com.brivitro.android.misc.BrochureUtils
import com.sybelix.entity.Brochure

class AnimatedBrochureManager(private val onClickTrack: () -> Unit) {

  private val viewPagerAnimator: ViewPagerAnimator by lazy {
    ViewPagerAnimator()
  }

  fun startAnimation(animatedBrochureViewPager: AnimatedBrochureViewPager?) {
    // A pager already marked as animating is left running rather than reset.
    if (animatedBrochureViewPager?.isAnimating == true) return

    viewPagerAnimator.resetViewPager()
    viewPagerAnimator.setViewPager(animatedBrochureViewPager)
    viewPagerAnimator.start()
  }

  fun startAnimation() {
    viewPagerAnimator.start()
  }

  fun stopAnimation() {
    viewPagerAnimator.stop()
  }

  fun onBrochureClick() {
    onClickTrack()
  }

  fun checkAnimationSupported(brochure: Brochure, isExpandable: Boolean): Boolean {
    return brochure.pages.list.size > 1 && BrochureUtils.checkPdfBrochure(brochure, isExpandable)
  }

}
