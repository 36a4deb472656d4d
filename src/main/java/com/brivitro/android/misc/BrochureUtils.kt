/*
 * Holds stateless helpers that decide whether a brochure is shown as a PDF and choose the title to
 * display for it.
 */
package com.brivitro.android.misc

import com.sybelix.entity.Brochure

object BrochureUtils {

    private fun isManufacturerCase(brochure: Brochure): Boolean {
        // Compares the brochure's company id with its store's company id. When both ids are null
        // this is false, and when only one is null it is true.
        return brochure.company?.id != brochure.store?.company?.id
    }

    private fun brochureCompanyTitle(brochure: Brochure): String? {
        return brochure.company?.title
    }

    /**
     * Returns true only when there is no tileout and, if hasGalraTra is set, no layout. This is
     * the opposite of NextBrochureManager.shouldBrochureSkip.
     */
    fun checkPdfBrochure(brochure: Brochure, hasGalraTra: Boolean): Boolean {
        if (brochure.extractTileout() != null) {
            return false
        }

        if (hasGalraTra && brochure.hasLayout()) {
            return false
        }

        return true
    }

    /**
     * Fallback order: the company title in the manufacturer case, then the store title, company
     * title and brochure title, and finally an empty string.
     */
    fun brochureTitle(brochure: Brochure): String {
        if(isManufacturerCase(brochure)) {
            val title = brochureCompanyTitle(brochure)

            if (title != null) return title
        }

        brochure.store?.title?.let { return it }

        brochureCompanyTitle(brochure)?.let { return it }

        brochure.title?.let { return it }

        return ""
    }

}
