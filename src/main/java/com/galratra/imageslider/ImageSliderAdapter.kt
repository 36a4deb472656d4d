/*
 * Pages through a list of images that may be null, one full-size page each, every page a
 * FrameLayout holding a Fresco SimpleDraweeView. onCreateViewHolder builds the frame and the
 * drawee in code and passes both to the ViewHolder. The ViewHolder's init gives the drawee a
 * hierarchy that fits the loaded image and crops a fallback pattern for the placeholder and
 * failure states. onBindViewHolder loads each non-null image's URL at that image's own width and
 * height.
 */
package com.galratra.imageslider

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.galratra.R
import com.sybelix.entity.Image

class ImageSliderAdapter(
    private val images: List<Image?>
) : RecyclerView.Adapter<ImageSliderAdapter.ViewHolder>() {

    class ViewHolder(
        itemView: View,
        private val imageView: SimpleDraweeView
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The hierarchy is built once per holder when it is created, not again on each bind.
         */
        init {
            val hierarchy =
                GenericDraweeHierarchyBuilder.newInstance(itemView.resources)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setPlaceholderImage(R.drawable.background_fallback_pattern)
                    .setFailureImage(R.drawable.background_fallback_pattern)
                    .build()

            imageView.hierarchy = hierarchy
        }

        fun setImage(url: String?) {
            imageView.setImageURI(url)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val rootView = getFrameLayout(context).also {
            it.addView(getSimpleDraweeView(context))
        }
        // The drawee is the only child added just above, so index 0 always returns it.
        val draweeView = rootView.getChildAt(0) as SimpleDraweeView

        return ViewHolder(rootView, draweeView)
    }

    private fun getSimpleDraweeView(context: Context) =
        SimpleDraweeView(context).also { draweeView ->
            draweeView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).also { layoutParams ->
                layoutParams.gravity = Gravity.CENTER
                // Only the start and end margins come from dimension resources, so each image is
                // inset horizontally but fills the page vertically.
                layoutParams.marginEnd =
                    context.resources.getDimensionPixelSize(R.dimen.offer_collection_image_slider_image_margin_end)
                layoutParams.marginStart =
                    context.resources.getDimensionPixelSize(R.dimen.offer_collection_image_slider_image_margin_start)
            }
        }

    private fun getFrameLayout(context: Context) =
        FrameLayout(context).also { rootLayout ->
            rootLayout.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry skips setImage, so a freshly created holder shows the placeholder pattern
        // from its hierarchy.
        images[position]?.let { image ->
            holder.setImage(image.getUrl(image.width, image.height))
        }
    }

    override fun getItemCount() = images.size
}
