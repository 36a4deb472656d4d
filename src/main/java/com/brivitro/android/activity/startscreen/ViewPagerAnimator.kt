/*
 * Flips a pager between its first two pages every three seconds until stopped. setViewPager stores
 * the pager and marks it as animating. start then cancels any running loop and launches a new one
 * on the main dispatcher. stop cancels the loop, and resetViewPager clears the flag and scrolls
 * back to page 0. start does nothing until a non-null pager has been set.
 */
package com.brivitro.android.activity.startscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ViewPagerAnimator {
    private var animatedBrochureViewPager: AnimatedBrochureViewPager? = null
    private var job: Deferred<Unit>? = null
    private val animationDuration = 3000L

    fun setViewPager(animatedBrochureViewPager: AnimatedBrochureViewPager?) {
        this.animatedBrochureViewPager = animatedBrochureViewPager
        this.animatedBrochureViewPager?.let { pager ->
            pager.isAnimating = true
        }
    }

    fun resetViewPager() {
        animatedBrochureViewPager?.let { pager ->
            pager.isAnimating = false
            pager.setCurrentItem(0, true)
        }
    }

    fun start() {
        animatedBrochureViewPager?.let { pager ->
            stop()
            // Each call creates a fresh scope, so the stored Deferred is the only way to end the
            // loop and stop must cancel it.
            job = launchPeriodicAsync(CoroutineScope(Dispatchers.Main), animationDuration) {
                // Any page other than 0 goes to 0, so from page 3 the next tick shows page 0.
                pager.setCurrentItem(if (pager.currentItem == 0) 1 else 0, true)
            }
        }
    }

    // Runs the action every repeatMillis until the returned job is cancelled.
    private fun launchPeriodicAsync(scope : CoroutineScope, repeatMillis: Long, action: () -> Unit): Deferred<Unit> = scope.async {
        while (isActive) {
            // The delay comes before the action, so the first page change happens 3000 ms after
            // start.
            delay(repeatMillis)
            action()
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
