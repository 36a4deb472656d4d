/*
 * Pulls display texts from a product's additional properties, namely the price label, shipping and
 * tax info, and a formatted unit price, and returns null for empty strings. getUnitPrice is
 * switched on by a boolean resource and uses isFloat to decide whether to format the number
 * through price_format in the German-language price locale.
 */
package com.sybelix.misc.utils

import android.content.res.Resources
import com.sybelix.R
import com.sybelix.entity.Product
import com.sybelix.misc.CommonResource

object ProductUtils {
    private fun hasUnitPrice(product: Product): Boolean {
        return product.additionalProperties?.unitprice != null
    }

    /**
     * Checks whether the string can be parsed as a float
     */
    private fun isFloat(str: String): Boolean {
        return try {
            str.toFloat()
            true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun getPriceLabel(product: Product): String? {
        product.additionalProperties?.let {
            return if (it.priceLabel.isNullOrEmpty().not()) it.priceLabel else null
        }
        return null
    }

    @JvmStatic
    fun getShippingInfo(product: Product): String? {
        product.additionalProperties?.let {
            return if (it.shippingInfo.isNullOrEmpty().not()) it.shippingInfo else null
        }
        return null
    }

    @JvmStatic
    fun getTaxInfo(product: Product): String? {
        product.additionalProperties?.let {
            return if (it.taxInfo.isNullOrEmpty().not()) it.taxInfo else null
        }
        return null
    }

    @JvmStatic
    fun getUnitPrice(resources: Resources, product: Product): String? {
        // When the boolean resource is false, no unit price is shown for any product.
        if (!resources.getBoolean(CommonResource.boolHasUnitPrice)) {
            return null
        }
        if (!hasUnitPrice(product)) {
            return null
        }
        val unitPrice: String?
        product.additionalProperties!!.let {
            var value = it.unitprice!!.value
            val unit = it.unitprice!!.unit
            if (value.isNullOrEmpty()) {
                return null
            }

            // A decimal comma is turned into a point so that toFloat can parse the value, e.g.
            // 1,99 becomes 1.99.
            if (value.contains(",")) {
                value = value.replace(",", ".")
            }

            // A value that still cannot be parsed is kept as raw text instead of being formatted.
            if (isFloat(value!!)) {
                value = CommonUtils.getStringInLocale(
                    resources, LocaleUtils.getPriceLocale(), R.string.price_format,
                    value.toFloat()
                )
            }

            // With unit kg the result is the formatted value followed by " / kg"; without a unit,
            // it is the value alone.
            unitPrice = if (unit.isNullOrEmpty()) {
                value
            } else {
                value + " / " + unit
            }
        }

        return unitPrice
    }

    const val PRODUCT_PRIORITY_MAX = 3
}
