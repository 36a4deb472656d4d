/*
 * Helpers for a paged image slider. They decide from the image count whether sliding applies, set
 * overscroll and the circle indicator to match, and attach a PagerSnapHelper that the indicator
 * shares. They also supply a product's images.
 */
package com.galratra.imageslider

import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.sybelix.entity.Image
import com.sybelix.entity.Product

import me.relex.circleindicator.CircleIndicator2

object ImageSliderUtils {
    /**
     * @param images - list of image objects
     * this method check image count whether to show recycler view is scrollable or not
     */
    fun isGalraTraSliderEnabled(images: List<Image?>): Boolean {
        // A single image counts as not scrollable, and so does the one null from getProductImages.
        return images.size > 1
    }

    fun enableGalraTraSlider(
        sliderList: RecyclerView,
        sliderIndicator: CircleIndicator2,
        images: List<Image?>
    ) {
        val enableState = isGalraTraSliderEnabled(images)
        sliderList.overScrollMode = if (enableState) View.OVER_SCROLL_ALWAYS
        else View.OVER_SCROLL_NEVER
        sliderIndicator.visibility = if (enableState) View.VISIBLE
        else View.GONE
    }

    fun bindIndicatorWithList(sliderList: RecyclerView, sliderIndicator: CircleIndicator2) {
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(sliderList)
        // The indicator gets the same SnapHelper, so it follows whichever page the list snaps to.
        sliderIndicator.attachToRecyclerView(sliderList, snapHelper)
    }

    fun getProductImages(product: Product): List<Image?> {
        // A null or empty image list becomes a one-element list holding null, so the slider still
        // has one page that shows the fallback pattern.
        return product.images?.takeIf { it.isNotEmpty() } ?: listOf(null)
    }
}
