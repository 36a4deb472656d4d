/*
 * Shows brochure pages in a pager, inflating one view per page and loading its image into a
 * SimpleDraweeView once the view has been measured. instantiateItem inflates and adds the page,
 * then loadImage sets a provisional height and registers a pre-draw listener, which reads the
 * measured width, sizes the view, builds the image URL and sets it. The span width, the first
 * page's image view and the first computed URL live in adapter fields shared by all pages. Until
 * setItemView is called, the layout-params checks see null and take the square branch.
 */
package com.brivitro.android.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.brivitro.android.R
import com.sybelix.entity.Brochure
import com.sybelix.entity.Image

class AnimatedBrochurePagerAdapter(
        context: Context,
        private val pages: List<Brochure.PageList.Page>) : PagerAdapter() {
    /**
     * Supplied through setItemView and only its layout params are read, to choose between
     * aspect-ratio sizing and square sizing.
     */
    private var itemView: View? = null
    /**
     * Measured width of the last image view that passed its pre-draw check; it stays zero until
     * then, which makes setSimpleDraweeViewHeight skip.
     */
    private var spanWidth = 0
    val imageView: SimpleDraweeView?
        get() = ivPager
    /**
     * Image view of the first page instantiated; later pages never replace it.
     */
    private var ivPager: SimpleDraweeView? = null
    /**
     * URL of the first image whose size was computed; it can only be set inside this class.
     */
    var previewUrl: String? = null
        private set
    private val mLayoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Most recently registered pre-draw listener, kept so the next loadImage call can unregister
     * it.
     */
    private var imageOnPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    override fun getCount(): Int {
        return pages.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = mLayoutInflater.inflate(R.layout.animated_brochure_pager_view, container, false)
        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.animated_brochure_pager_image)
        if (ivPager == null) {
            ivPager = imageView
        }
        // The page image id becomes the content description, tagging each page view with its
        // image.
        itemView.contentDescription = pages[position].image.getId().toString()
        loadImage(pages[position].image, imageView)
        container.addView(itemView)
        return itemView
    }

    /**
     * Register onPreDrawListener to link SDV's layout params with the span width and calculating the ideal image size.
     *
     * @param image The image which will be loaded into the SDV.
     * @param sdv   The view which get the image.
     */
    private fun loadImage(image: Image?, sdv: SimpleDraweeView) {
        val vtObserver = sdv.viewTreeObserver
        // The previous listener is dropped before the null check, so a null image still leaves no
        // stale listener stored.
        resetPreDrawListener(vtObserver)
        if (image == null) {
            return
        }
        // Applies a height at once from a width measured on an earlier page, so the view has the
        // right proportions before its own measure.
        setSimpleDraweeViewHeight(image, sdv)
        val onPreDrawListener: ViewTreeObserver.OnPreDrawListener = getPreDrawListener(image, sdv)
        imageOnPreDrawListener = onPreDrawListener
        vtObserver.addOnPreDrawListener(onPreDrawListener)
    }

    private fun getPreDrawListener(image: Image, sdv: SimpleDraweeView): ViewTreeObserver.OnPreDrawListener {
        return object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Not measured yet: the listener stays registered, lets the frame draw and runs
                // again on the next pre-draw.
                if (sdv.measuredWidth <= 0) {
                    return true
                }
                // Unregisters itself so the URL is computed and set only once per listener.
                sdv.viewTreeObserver.removeOnPreDrawListener(this)

                // Init the parameters of the SimpleDraweeView by calculating measure view's width
                // and height accordingly by rendering image.
                spanWidth = sdv.measuredWidth
                val usedLayoutParam = itemView?.layoutParams
                val imageUrl: String
                if (usedLayoutParam is StaggeredGridLayoutManager.LayoutParams) {
                    val viewLayoutParams = sdv.layoutParams
                    // Height keeps the image aspect ratio, e.g. width 400 with an 800x1200 image
                    // gives 400 * 1200 / 800 = 600.
                    val viewHeight = (spanWidth.toFloat() * image.getHeight() / image.getWidth()).toInt()
                    if (viewLayoutParams.height != viewHeight) {
                        viewLayoutParams.height = viewHeight
                        sdv.layoutParams = viewLayoutParams
                    }
                    imageUrl = image.getUrl(spanWidth, viewLayoutParams.height)
                } else {
                    // Any other layout params get a square, with the minimum height and the
                    // requested image size both equal to the width.
                    sdv.minimumHeight = spanWidth
                    imageUrl = image.getUrl(spanWidth, spanWidth)
                }
                if (previewUrl == null) {
                    previewUrl = imageUrl
                }
                sdv.setImageURI(imageUrl)
                // Returning true lets the current frame continue drawing.
                return true
            }
        }
    }

    private fun setSimpleDraweeViewHeight(image: Image, sdv: SimpleDraweeView) {
        val usedLayoutParam = itemView?.layoutParams
        // Same ratio as in the pre-draw listener, applied only once an earlier measure has set
        // spanWidth above zero.
        if (usedLayoutParam is StaggeredGridLayoutManager.LayoutParams && spanWidth > 0) {
            val viewLayoutParams = sdv.layoutParams
            val viewHeight = (spanWidth.toFloat() * image.getHeight() / image.getWidth()).toInt()
            if (viewLayoutParams.height != viewHeight) {
                viewLayoutParams.height = viewHeight
                sdv.layoutParams = viewLayoutParams
            }
        }
    }

    private fun resetPreDrawListener(viewTreeObserver: ViewTreeObserver) {
        val onPreDrawListener = imageOnPreDrawListener ?: return
        viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
        imageOnPreDrawListener = null
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast expects the page layout root to be a LinearLayout and throws ClassCastException
        // otherwise.
        container.removeView(`object` as LinearLayout)
    }

    fun setItemView(itemView: View?) {
        this.itemView = itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
