/*
 * Shows a product's energy label as an image and reports taps on it. setEnergyLabel reads the
 * label and scale type from the product's additional properties and maps them through
 * getEnergyLabelImage to a drawable resource. It then sets a click listener that hands the label
 * URL to a callback from the caller. launchWebView forwards a URL to the shared bridge, which has
 * to be assigned first or the call does nothing.
 */
package com.sybelix.misc.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.sybelix.R
import com.sybelix.bridge.EnergyLabelUtilsBridge
import com.sybelix.entity.Product

object EnergyLabelUtils {
    private const val ENERGY_LABEL_TYPE_NEW = "new"
    private const val ENERGY_LABEL_TYPE_OLD = "old"

    var bridge: EnergyLabelUtilsBridge? = null

    @JvmStatic
    fun getEnergyLabel(product: Product): String? {
        product.additionalProperties?.let {
            // An empty label is reported as null, the same as a missing one.
            return if (it.energyLabel.isNullOrEmpty().not()) it.energyLabel else null
        }
        return null
    }

    @JvmStatic
    fun getEnergyLabelType(product: Product): String? {
        product.additionalProperties?.let {
            if (it.energyLabelType.isNullOrEmpty().not()) {
                // Only the exact value old is kept; any other non-empty value is treated as the
                // new scale, as a missing or empty one is, so the result is never null.
                return when (it.energyLabelType) {
                    ENERGY_LABEL_TYPE_NEW -> ENERGY_LABEL_TYPE_NEW
                    ENERGY_LABEL_TYPE_OLD -> it.energyLabelType
                    else -> ENERGY_LABEL_TYPE_NEW
                }
            }
        }
        return ENERGY_LABEL_TYPE_NEW
    }

    @JvmStatic
    fun getEnergyLabelImage(energyLabel: String?, energyScaleType: String): Int {
        // The new scale maps A to G and the old one maps A to D plus A+ to A+++; a label outside
        // the chosen set yields 0.
        return when (energyScaleType) {
            ENERGY_LABEL_TYPE_NEW -> {
                getNewEnergyLabelImageDrawable(energyLabel)
            }
            else -> {
                getEnergyLabelImageDrawable((energyLabel))
            }
        }
    }

    @JvmStatic
    private fun getEnergyLabelImageDrawable(energyLabel: String?): Int {
        return when (energyLabel) {
            "A" -> R.drawable.energy_rating_a
            "B" -> R.drawable.energy_rating_b
            "C" -> R.drawable.energy_rating_c
            "D" -> R.drawable.energy_rating_d
            "A+" -> R.drawable.energy_rating_a_plus1
            "A++" -> R.drawable.energy_rating_a_plus2
            "A+++" -> R.drawable.energy_rating_a_plus3
            else -> 0
        }
    }

    @JvmStatic
    private fun getNewEnergyLabelImageDrawable(energyLabel: String?): Int {
        return when (energyLabel) {
            "A" -> R.drawable.energy_rating_a_new
            "B" -> R.drawable.energy_rating_b_new
            "C" -> R.drawable.energy_rating_c_new
            "D" -> R.drawable.energy_rating_d_new
            "E" -> R.drawable.energy_rating_e_new
            "F" -> R.drawable.energy_rating_f_new
            "G" -> R.drawable.energy_rating_g_new
            else -> 0
        }
    }

    @JvmStatic
    fun setEnergyLabel(
        energyLabelImageView: ImageView,
        product: Product,
        onClicked: (view: View?, url: String?) -> Unit
    ) {
        getEnergyLabel(product)?.let {
            energyLabelImageView.visibility = View.VISIBLE
            // The non-null assertion holds because getEnergyLabelType returns either a constant or
            // the matched old value on every path.
            getEnergyLabelType(product)!!.let { energyScaleType ->
                energyLabelImageView.setImageResource(
                    getEnergyLabelImage(it, energyScaleType)
                )
            }
            setClickListener(product, energyLabelImageView, onClicked)
        } ?: run {
            // INVISIBLE rather than GONE keeps the image's space in the layout when there is no
            // label.
            energyLabelImageView.visibility = View.INVISIBLE
        }
    }

    private fun setClickListener(
        product: Product,
        view: ImageView?,
        onClicked: (view: View?, url: String?) -> Unit
    ) {
        view?.setOnClickListener { clickedView ->
            if (clickedView != null) {
                // Taps on products without additional properties are ignored; the URL passed on
                // may still be null.
                product.additionalProperties?.let {
                    onClicked.invoke(clickedView, it.energyLabelUrl)
                }
            }
        }
    }

    fun launchWebView(
        url: String?,
        context: Context?
    ) {
        // Returns without doing anything for a null context or a null or empty URL; if bridge is
        // unset, the call below also does nothing.
        if (null == context || url.isNullOrEmpty()) {
            return
        }
        bridge?.launchWebViewActivity(context, url)
    }
}
